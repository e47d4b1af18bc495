/*
 * Returns the view's attribute-to-source-resource map exactly as
 * View.getAttributeSourceResourceMap provides it.
 */
package unnamed

import android.view.View

object ViewAttributeResolver {

    fun attributeResourceMap(view: View): Map<Int, Int> {
        val attributeSourceResourceMap = view.attributeSourceResourceMap
        return attributeSourceResourceMap
    }
}
