/*
 * Snaps the animatable to the holder's last value, then hides it.
 */
package unnamed

internal suspend fun getAnimatedOffset(holder: AnimatedValueHolder) {
    holder.animatable.snapTo(targetValue = holder.lastValue)
    holder.visible.value = false
}
