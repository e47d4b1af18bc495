/*
 * On disposal, removes the deferred animation's current animation from the animator's a_8, if one
 * is present.
 */
package unnamed

class AnimationDisposer(
    @JvmField val animator: x93,
    @JvmField val deferredAnimation: x93.a
) : w60 {
    override fun a() {
        val data = deferredAnimation.a_6.value as x93.a.a_2?
        val animation = data?.a
        if (animation != null) {
            animator.a_8.remove(animation)
        }
    }
}
