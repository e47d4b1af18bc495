/*
 * Exposes a replaceable EdgeInsets value as an InsetsProvider; the value lives in Compose mutable
 * state, so assigning insetsState.value is observed by readers in composition. Each side getter
 * returns the stored value, ignoring density and layout direction.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InsetsPaddingValues(
    initial: EdgeInsets,
    val name: String
) : InsetsProvider {

    val insetsState = mutableStateOf(initial)

    val insets: EdgeInsets
        get() = insetsState.value

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int =
        insets.left

    override fun getTop(density: Density): Int =
        insets.top

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int =
        insets.right

    override fun getBottom(density: Density): Int =
        insets.bottom

    /**
     * Equality and hash use only the insets, so two instances with different names but equal
     * insets are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false
        return insets == other.insets
    }

    override fun hashCode(): Int {
        return insets.hashCode()
    }

    override fun toString(): String {
        return "$name(" +
                "left=${insets.left}, top=${insets.top}, " +
                "right=${insets.right}, bottom=${insets.bottom}" +
                ")"
    }
}
