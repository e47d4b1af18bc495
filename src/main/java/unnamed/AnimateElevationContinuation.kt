/*
 * Coroutine body that animates an elevation value towards target. On its first run it reads the
 * animatable's current value and picks a starting interaction from it. It then hands that value,
 * target and interaction to md0.a and returns the suspend marker if that call suspends. label
 * records how far the body got, so a later resume only checks the result and finishes.
 */
package unnamed

/**
 * Animates the elevation towards [target], starting from the interaction that matches the current value.
 */
@Suppress("UNCHECKED_CAST")
@k30(
    c = "androidx.compose.material3.FloatingActionButtonElevation\$animateElevation\$2",
    f = "FloatingActionButton.kt",
    l = [553],
    m = "invokeSuspend",
)
class AnimateElevationContinuation(
    @JvmField val animatable: g9<h90, xa>,
    @JvmField val elevation: el0,
    @JvmField val target: Float,
    @JvmField val interaction: j31?,
    completion: tz<*>?,
) : hy2(2, completion as tz<Any?>?), ds0 {
    @JvmField
    var label = 0

    /**
     * Builds a fresh instance from the same captured fields and the given completion; h0 then
     * starts it by running k with id3.a.
     */
    override fun a(o: Any?, completion: tz<*>): tz<id3> {
        return AnimateElevationContinuation(animatable, elevation, target, interaction, completion) as tz<id3>
    }

    override fun h0(o: Any?, o1: Any?): Any? {
        return (a(o, o1 as tz<*>) as AnimateElevationContinuation).k(id3.a)
    }

    override fun k(o: Any?): Any? {
        val suspended = f10.COROUTINE_SUSPENDED
        val label = this.label
        // Only labels 0 and 1 are valid; label 1 means md0.a suspended earlier and the body is now
        // resuming.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            t61.n1(o)
        } else {
            t61.n1(o)
            val animatable = this.animatable
            val current = (animatable.b_3.getValue() as h90).a
            val elevation = this.elevation
            // The order of the checks decides ties: if current equals both elevation.b and
            // elevation.d, the first match wins and gives an i42. When nothing matches, from is
            // null.
            val from: j31? = if (h90.a(current, elevation.b)) {
                i42(bs1.b)
            } else if (h90.a(current, elevation.d)) {
                iy0()
            } else if (h90.a(current, elevation.c)) {
                pn0()
            } else {
                null
            }
            // label is set before the call so that a later resume takes the label 1 branch and
            // does not start the animation again.
            this.label = 1
            if (md0.a(animatable, target, from, interaction, this) === suspended) {
                return suspended
            }
        }
        return id3.a
    }
}
