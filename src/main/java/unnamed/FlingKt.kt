package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

/**
 * Read from the platform view configuration once, when this file's top-level values initialize.
 */
val scrollFriction = ViewConfiguration.getScrollFriction()

/**
 * Remembers a decay animation built on a [FlingCalculator] for the current density.
 *
 * @return the [DecayAnimation] for flinging.
 */
@Composable
fun rememberDecayAnimation(): DecayAnimation {
    val density = LocalDensity.current
    // Keyed only on fontScale, so a density change with an unchanged fontScale keeps the old
    // calculator.
    return remember(density.fontScale) {
        with(density) {
            DecayAnimationImpl(
                FlingCalculator(
                    density
                )
            )
        }
    }
}
