/*
 * Binds a fixed index to a callback, so a call with no arguments runs callback(index).
 */
package unnamed

class IndexCallback(
    @JvmField val index: Int,
    @JvmField val callback: pr0<in Int, id3>,
) : p71(0), nr0<id3> {

    override fun invoke(): id3 {
        callback.invoke(index)
        return id3.a
    }
}
