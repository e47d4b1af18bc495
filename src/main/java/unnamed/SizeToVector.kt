/*
 * Converts a bs1 into a ya of its two components, or into UnspecifiedSize when xe2.c0 rejects the
 * packed value.
 */
package unnamed

object SizeToVector : p71(1), pr0<bs1, ya> {

    override fun invoke(it: bs1): ya {
        val packed = it.a_5
        return if (xe2.c0(packed)) ya(bs1.d(packed), bs1.e(packed)) else UnspecifiedSize
    }
}
