/*
 * Builds a bs1 by packing the vector's a and b with xe2.h.
 */
package unnamed

object VectorToSize : p71(1), pr0<ya, bs1> {

    override fun invoke(it: ya): bs1 {
        val packed = xe2.h(it.a, it.b)
        return bs1(packed)
    }
}
