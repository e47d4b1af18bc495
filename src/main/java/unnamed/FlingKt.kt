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
    // Keyed on density and fontScale, so a change to either builds a new calculator.
    return remember(density.density, density.fontScale) {
        with(density) {
            DecayAnimationImpl(
                FlingCalculator(
                    density
                )
            )
        }
    }
}
