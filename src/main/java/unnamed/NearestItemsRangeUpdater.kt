/*
 * Mirrors a computed nearest-items range into a state flow. The update method watches the snapshot
 * state the three lambdas read and writes each changed range until its coroutine is cancelled.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

class NearestItemsRangeUpdater(
    private val firstIndex: () -> Int,
    private val blockSize: () -> Int,
    private val extraCount: () -> Int,
    private val rangeState: MutableStateFlow<IntRange>
) {
    suspend fun update() {
        snapshotFlow(
            NearestRangeProvider(
                firstIndex,
                blockSize,
                extraCount,
            )
        ).collect(RangeStateCollector(rangeState))
    }
}
