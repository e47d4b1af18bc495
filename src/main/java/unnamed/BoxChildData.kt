/*
 * Carries a child's alignment and match-parent-size flag to its parent layout as parent data, and
 * compares by value on both fields, so two instances with equal fields are equal and hash alike.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.ParentDataModifier

class BoxChildData(
    val alignment: Alignment,
    val matchParentSize: Boolean
) : InspectorValueInfo(NoInspectorInfo), ParentDataModifier {

    /**
     * Ignores the incoming parentData and returns this instance, so this modifier's data replaces
     * anything set further out in the chain.
     */
    override fun Density.modifyParentData(parentData: Any?) = this@BoxChildData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherData = other as? BoxChildData ?: return false
        return alignment == otherData.alignment && matchParentSize == otherData.matchParentSize
    }

    override fun hashCode(): Int = alignment.hashCode() * 31 + matchParentSize.hashCode()

    override fun toString(): String = "BoxChildData(alignment=$alignment, matchParentSize=$matchParentSize)"
}
