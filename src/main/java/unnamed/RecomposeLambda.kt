/*
 * Stores the arguments of one ActionItem call and replays them when invoked with a Composer, so
 * that item can be recomposed on its own.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Recomposes [ActionItem] with the arguments of its last composition.
 */
class RecomposeLambda(
    private val firstId: Int,
    private val secondId: Int,
    private val color: Long,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is not used; the stored flags are passed on with their lowest bit
     * set.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ActionItem(
            firstId,
            secondId,
            color,
            enabled,
            onClick,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
