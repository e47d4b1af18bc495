/*
 * Places each placeable of one list item. When a placeable carries a placement animation, it uses
 * the animator's current offset instead of the static one. If an animation's current and target
 * positions both lie at or beyond the same bound, a launched coroutine takes over and finishes it.
 * With reverseOrder, offsets are mirrored across mainAxisLayoutSize before extraOffset is added,
 * and each placeable is placed in a layer.
 */
package unnamed

import kotlinx.coroutines.launch

class LazyListPositionedItem(
    override val size: Int,
    override val index: Int,
    val key: Any,
    override val mainAxisSize: Int,
    val viewportSize: Int,
    val spacing: Int,
    val reverseLayout: Boolean,
    val items: List<PositionedPlaceable>,
    val animator: LazyListItemPlacementAnimator,
    val extraOffset: IntOffset,
    val reverseOrder: Boolean,
    val mainAxisLayoutSize: Int
) : LazyListPositioned {

    /**
     * Computed once at construction: true if any placeable has a PlacementAnimationSpec as parent
     * data.
     */
    val hasAnimations = (0 until items.size).any { getAnimation(it) != null }

    @Suppress("UNCHECKED_CAST")
    fun getAnimation(index: Int): PlacementAnimationSpec<IntOffset>? {
        // Parent data of any other type gives null; the cast does not check the type argument.
        return items[index].placeable.parentData as? PlacementAnimationSpec<IntOffset>
    }

    fun getItemOffset(index: Int): IntOffset = items[index].offset

    fun placeItems(scope: Placeable.PlacementScope) = with(scope) {
        for (i in 0 until items.size) {
            val placeable = items[i].placeable
            // Example: viewportSize 1000 and a placeable 200 long give minOffset 800.
            val minOffset = viewportSize - (if (reverseLayout) placeable.height else placeable.width)
            val maxOffset = spacing

            var offset = getItemOffset(i)
            if (getAnimation(i) != null) {
                // Animated offsets are looked up by this item's key, and placeable i reads
                // animatedItems[i]; with no entry, the static offset stays.
                val itemInfo = animator.keyToItemInfoMap[key]
                if (itemInfo != null) {
                    val animatedItem = itemInfo.animatedItems[i]
                    val current = animatedItem.animatable.value
                    val delta = itemInfo.notAnimatableDelta
                    // Example: current (0, 120) with delta (0, -20) places the placeable at (0,
                    // 100).
                    offset = IntOffset(current.x + delta.x, current.y + delta.y)
                    val target = animatedItem.targetOffset
                    val targetOffset = IntOffset(target.x + delta.x, target.y + delta.y)
                    // both the target and the current offset lie past the same bound
                    if (animatedItem.isAnimating.value &&
                        ((animator.mainAxis(targetOffset) <= minOffset && animator.mainAxis(offset) <= minOffset) ||
                            (animator.mainAxis(targetOffset) >= maxOffset && animator.mainAxis(offset) >= maxOffset))
                    ) {
                        animator.scope.launch { AnimatedOffsetContinuation(animatedItem).run() }
                    }
                }
            }

            if (reverseOrder) {
                // Example with reverseLayout false: x 100, width 200 and mainAxisLayoutSize 1000
                // give x 700.
                offset = IntOffset(
                    if (!reverseLayout) mainAxisLayoutSize - offset.x - (if (reverseLayout) placeable.height else placeable.width) else offset.x,
                    if (reverseLayout) mainAxisLayoutSize - offset.y - (if (reverseLayout) placeable.height else placeable.width) else offset.y
                )
            }

            // reverseLayout (the vertical axis) places at the absolute position, and otherwise
            // relative to the layout direction, so a horizontal list mirrors in right-to-left.
            if (reverseLayout) {
                // extraOffset is added after mirroring, so it always shifts the item the same way,
                // whatever reverseOrder is.
                placeable.placeWithLayer(IntOffset(offset.x + extraOffset.x, offset.y + extraOffset.y))
            } else {
                placeable.placeRelativeWithLayer(IntOffset(offset.x + extraOffset.x, offset.y + extraOffset.y))
            }
        }
    }
}
