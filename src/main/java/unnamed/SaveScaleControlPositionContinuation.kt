/*
 * Stores a scale-control offset pair under two keys through SpUtils and then logs the saved
 * values; the returned Int is the result of Log.d.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class SaveScaleControlPositionContinuation(
    private val statePersistence: StatePersistence,
    private val offsetX: Float,
    private val offsetY: Float
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // X is written before Y, and both writes use the context of the persistence object.
        SpUtils.put(statePersistence.context, "scale_control_offset_x", offsetX)
        SpUtils.put(statePersistence.context, "scale_control_offset_y", offsetY)
        
        return Log.d("StatePersistence", "Scale control panel position saved (ratio): offsetX=$offsetX, offsetY=$offsetY")
    }
}
