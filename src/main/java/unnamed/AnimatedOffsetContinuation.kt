package unnamed

class AnimatedOffsetContinuation(val item: AnimatedItem) {

    /**
     * Suspends until animateTo returns, and if animateTo throws, isAnimating stays true.
     */
    suspend fun run() {
        item.animatable.animateTo(item.targetOffset)
        // the item has reached its target, so it is no longer animating
        item.isAnimating.value = false
    }
}
