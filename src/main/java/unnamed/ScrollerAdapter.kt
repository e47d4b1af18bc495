/*
 * Adapts an ae1 scroller to cc1 and forwards scroll requests to rh2.b and ae1.h.
 */
package unnamed

class ScrollerAdapter(@JvmField val scroller: ae1, @JvmField val reverse: Boolean) : cc1 {
    override fun a(): Boolean = scroller.a()

    // Whole position plus the offset state scaled down by 100000
    override fun b(): Float {
        val position = scroller.f()
        // With position 3 and an offset value of 50000, this returns 3.5f.
        return (scroller.a_7.b.value as Number).toInt() / 100000.0f + position
    }

    /**
     * reverse selects fr(-1, 1) over fr(1, -1).
     */
    override fun c(): fr = if (reverse) fr(-1, 1) else fr(1, -1)

    override suspend fun d(value: Float) {
        rh2.b(scroller, value)
    }

    override suspend fun e(value: Int) {
        ae1.h(scroller, value)
    }
}
