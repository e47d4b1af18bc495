/*
 * Combines two intrinsic size providers into one, where every width or height query, min or max,
 * asks both and returns the larger result. Equality compares the members by position, so swapping
 * first and second gives an unequal pair.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

/**
 * Provides intrinsics for two [IntrinsicSizeProvider]s positioned together, with
 * their space keeping max of size.
 */
class MaxIntrinsicPair(
    val first: IntrinsicSizeProvider,
    val second: IntrinsicSizeProvider
): IntrinsicSizeProvider {
    /**
     * For example, min widths of 40 and 60 yield 60, so neither provider's minimum is undercut.
     */
    override fun getMinWidth(density: Density, layoutDirection: LayoutDirection): Int {
        return max(
            first.getMinWidth(density, layoutDirection),
            second.getMinWidth(density, layoutDirection)
        )
    }

    override fun getMinHeight(density: Density): Int {
        return max(
            first.getMinHeight(density),
            second.getMinHeight(density)
        )
    }

    override fun getMaxWidth(density: Density, layoutDirection: LayoutDirection): Int {
        return max(
            first.getMaxWidth(density, layoutDirection),
            second.getMaxWidth(density, layoutDirection)
        )
    }

    override fun getMaxHeight(density: Density): Int {
        return max(
            first.getMaxHeight(density),
            second.getMaxHeight(density)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxIntrinsicPair) return false
        return other.first == first && other.second == second
    }

    /**
     * Matches equals, because equal members in the same positions give equal hashes. Weighting
     * second by 31 lets swapped pairs usually hash differently.
     */
    override fun hashCode(): Int {
        return first.hashCode() + second.hashCode() * 31
    }

    override fun toString(): String {
        return "($first ∪ $second)"
    }
}
