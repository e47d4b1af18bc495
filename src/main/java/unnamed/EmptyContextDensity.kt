/*
 * A MotionDurationScale of 1f, so animation durations are not scaled.
 */
package unnamed

import androidx.compose.ui.MotionDurationScale

object EmptyContextDensity : MotionDurationScale {
    override val scaleFactor: Float get() = 1f
}
