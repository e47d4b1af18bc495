/*
 * Jumps the elevation to targetValue as dp immediately, without animating.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

suspend fun animateElevation(
    elevation: Animatable<Dp, AnimationVector1D>,
    targetValue: Float
) {
    elevation.snapTo(targetValue.dp)
}
