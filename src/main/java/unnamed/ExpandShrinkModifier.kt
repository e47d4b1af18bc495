/*
 * Measures the child once at the incoming constraints, then drives two deferred transition
 * animations keyed on the enter/exit state: one for the reported layout size and one for an extra
 * placement offset. Size targets for PreEnter and PostExit come from the expand and shrink
 * transforms applied to the measured size, falling back to that size when a transform is null. The
 * offset animation can only be nonzero on PostExit, and only when both alignments are set and
 * differ. The child is then placed at the animated offset plus its alignment within the animated
 * size, always resolved left-to-right.
 */
package unnamed

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * 展开收缩修饰符，用于计算动画状态下的尺寸和对齐偏移。
 */
class ExpandShrinkModifier(
    private val sizeAnimation:
        Transition<EnterExitState>.DeferredAnimation<IntSize, AnimationVector2D>,
    private val offsetAnimation:
        Transition<EnterExitState>.DeferredAnimation<IntOffset, AnimationVector2D>,
    private val expand: State<SizeTransform?>,
    private val shrink: State<SizeTransform?>,
    private val alignmentCallback: State<Alignment?>
) : PassThroughLayoutModifier() {

    /**
     * Passed as the transition-spec argument of the size animation.
     */
    private val scope = ContentTransformLambda(this)

    /**
     * Read on every measure pass; when null, the alignment offset is zero and the offset animation
     * targets zero in every state.
     */
    var alignment: Alignment? = null

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {

        val placeable = measurable.measure(constraints)
        val measuredSize = IntSize(placeable.width, placeable.height)

        val size =
            sizeAnimation.animate(
                scope
            ) {
                // Example: if the expand transform maps 200x100 to 0x100, PreEnter animates from
                // 0x100 while Visible targets the full 200x100.
                val preEnterSize =
                    expand.value?.run { transformSize.invoke(measuredSize) } ?: measuredSize
                val postExitSize =
                    shrink.value?.run { transformSize.invoke(measuredSize) } ?: measuredSize
                when (it) {
                    EnterExitState.PreEnter -> preEnterSize
                    EnterExitState.Visible -> measuredSize
                    EnterExitState.PostExit -> postExitSize
                }
            }.value

        // Every offset change uses SpecDefaults.DefaultSpec, unlike the size animation.
        val offset =
            offsetAnimation.animate(
                { SpecDefaults.DefaultSpec },
                {
                    // Any null alignment, or two equal ones, leaves the offset at zero.
                    if (alignment != null && alignmentCallback.value != null && alignment != alignmentCallback.value) {
                        when (it) {
                            EnterExitState.PreEnter, EnterExitState.Visible -> IntOffset.Zero
                            EnterExitState.PostExit ->
                                shrink.value?.let { shrinkTransform ->
                                    val target =
                                        shrinkTransform.transformSize.invoke(measuredSize)
                                    // Example: measured 200x100 shrinking to 0x100 with
                                    // alignmentCallback TopEnd and alignment TopStart gives start
                                    // (-200,0) and end (0,0), so the PostExit offset is (-200,0).
                                    val startOffset =
                                        alignmentCallback.value!!.align(
                                            measuredSize,
                                            target,
                                            LayoutDirection.Ltr
                                        )
                                    val endOffset =
                                        alignment!!.align(measuredSize, target, LayoutDirection.Ltr)
                                    IntOffset(
                                        startOffset.x - endOffset.x,
                                        startOffset.y - endOffset.y
                                    )
                                } ?: IntOffset.Zero
                        }
                    } else {
                        IntOffset.Zero
                    }
                }
            ).value

        // 确定对齐
        val alignedOffset =
            alignment?.align(
                IntSize(measuredSize.width, measuredSize.height),
                IntSize(size.width, size.height),
                LayoutDirection.Ltr
            ) ?: IntOffset.Zero

        // 返回最终布局
        return layout(size.width, size.height) {
            // Example: alignment BottomEnd, measured 200x100, animated size 100x50 gives
            // alignedOffset (-100,-50), so the child overflows the smaller bounds up and to the
            // left.
            placeable.place(
                offset.x + alignedOffset.x,
                offset.y + alignedOffset.y
            )
        }
    }
}
