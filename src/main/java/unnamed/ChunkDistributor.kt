/*
 * Splits a width into a fixed number of parts separated by equal gaps. The gap size is passed in
 * as height, and the Density argument is not used in the calculation. Equality and hashing depend
 * only on the part count.
 */
package unnamed
import androidx.compose.ui.unit.Density

import java.util.ArrayList

interface ChunkDistributor {
    fun distribute(constraints: Density, width: Int, height: Int): ArrayList<Int>

    class FixedCountDistributor : ChunkDistributor {
        val count: Int = 12

        // Splits what is left after the gaps into count parts; the first parts take the remainder.
        override fun distribute(
            constraints: Density,
            width: Int,
            height: Int,
        ): ArrayList<Int> {
            // Worked example: width 1000 and height 10 give a remaining width of 1000 - 11*10 =
            // 890, so each part is 890/12 = 74 with 2 left over.
            val remaining = (width - ((this.count - 1)*height))
            val itemWidth = (remaining/this.count)
            val extra = (remaining % this.count)
            val result = ArrayList<Int> (this.count)
            var col = 0
            while (col < this.count) {
                // Continuing the example, parts 0 and 1 are 75 and the other ten are 74, for a
                // total of 890. If remaining is negative, extra is zero or negative, so no part
                // gets the extra 1.
                val width = (itemWidth + (if (col < extra) 1 else 0))
                result.add(width)
                col += 1
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            when {
                other is ChunkDistributor.FixedCountDistributor -> {
                    val sameCount = (other.count == this.count)
                    return sameCount
                }
                else -> {
                    return false
                }
            }
        }

        override fun hashCode(): Int {
            return -this.count
        }
    }
}
