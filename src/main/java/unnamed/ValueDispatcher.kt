/*
 * Forwards each pending non-null value once to a channel, wrapped in jy0, then clears it.
 */
package unnamed

class ValueDispatcher(
    @JvmField val source: go1<iy0?>,
    @JvmField val channel: wn1
) : w60 {

    override fun a() {
        val current = source.value
        if (current != null) {
            channel.b(jy0(current))
            source.b(null)
        }
    }
}
