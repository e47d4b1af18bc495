package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import java.util.concurrent.CancellationException

/**
 * 动画被新调用中断时抛出。
 */
class AnimationInterruptedException(
    val animationId: Int,
    val previousAnimation: Animatable<Float, AnimationVector1D>,
) : CancellationException()
