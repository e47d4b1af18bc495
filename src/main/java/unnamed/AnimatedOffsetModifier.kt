/*
 * Builds a per-call-site modifier that animates owner.size and owner.offset with matching 250 ms
 * tweens, then passes both current Dp values, as raw floats, into hp2.n and t61.S0.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.animatedOffset(owner: OffsetState): Modifier = composed {
    val animatableSize = animateDpAsState(
        targetValue = owner.size,
        animationSpec = tween(durationMillis = 250, easing = uc0.a_4)
    )
    val animatableOffsetX = animateDpAsState(
        targetValue = owner.offset,
        animationSpec = tween(durationMillis = 250, easing = uc0.a_4)
    )
    hp2.n(
        t61.S0(hp2.r(hp2.h(this), c4.a.g), animatableOffsetX.value.value, 0.0F, 2),
        animatableSize.value.value
    )
}
