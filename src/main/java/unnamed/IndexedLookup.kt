/*
 * Maps each q31 to its m0 result for the fixed index.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class IndexedLookup(@JvmField val index: Int) : Lambda<Int>(1), (q31) -> Int {
    override fun invoke(it: q31): Int = it.m0(index)
}
