/*
 * Reads the view's back-pressed-dispatcher-owner tag and returns it when it is an os1, otherwise
 * null.
 */
package unnamed

import android.view.View

object FindBackPressedOwner : p71(1), pr0<View, os1?> {

    override fun invoke(currentView: View): os1? {
        val tag = currentView.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
        return tag as? os1
    }
}
