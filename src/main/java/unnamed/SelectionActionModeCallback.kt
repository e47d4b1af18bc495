/*
 * Keeps a text-selection action mode menu in step with four optional callbacks: copy, paste, cut
 * and select all. An item exists only while its callback is set; creation adds them, preparation
 * adds or removes items as callbacks change, and a click dispatches by item id and then finishes
 * the mode.
 */
package unnamed

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

class SelectionActionModeCallback(
    val handler: () -> Unit
) {

    var toolbarRect: Rect = Rect.Zero

    var onCopyClick: (() -> Unit)? = null
    var onPasteClick: (() -> Unit)?= null
    var onCutClick: (() -> Unit)? = null
    var onSelectAllClick: (() -> Unit)? = null

    fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?) {
        // A null menu or action mode throws IllegalArgumentException here, whereas
        // onPrepareActionMode just returns false.
        requireNotNull(menu)
        requireNotNull(actionMode)
        if (onCopyClick != null) {
            addMenuItem(menu, Menu.FIRST + 0)
        }
        if (onPasteClick != null) {
            addMenuItem(menu, Menu.FIRST + 1)
        }
        if (onCutClick != null) {
            addMenuItem(menu, Menu.FIRST + 2)
        }
        if (onSelectAllClick != null) {
            addMenuItem(menu, Menu.FIRST + 3)
        }
    }

    fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        if (actionMode == null || menu == null) {
            return false
        }
        updateMenuItem(menu, Menu.FIRST + 0, onCopyClick)
        updateMenuItem(menu, Menu.FIRST + 1, onPasteClick)
        updateMenuItem(menu, Menu.FIRST + 2, onCutClick)
        updateMenuItem(menu, Menu.FIRST + 3, onSelectAllClick)
        return true
    }

    fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
        // Ids 0 to 3 match the ids addMenuItem assigns; any other id returns false and leaves the
        // mode open.
        when (menuItem!!.itemId) {
            0 -> onCopyClick?.invoke()
            1 -> onPasteClick?.invoke()
            2 -> onCutClick?.invoke()
            3 -> onSelectAllClick?.invoke()
            else -> return false
        }
        actionMode?.finish()
        return true
    }

    companion object {
        fun addMenuItem(menu: Menu, itemId: Int) {
            // Only Menu.FIRST through Menu.FIRST + 3 are accepted; any other value throws.
            val titleResource: Int = when (itemId) {
                Menu.FIRST + 0 -> android.R.string.copy
                Menu.FIRST + 1 -> android.R.string.paste
                Menu.FIRST + 2 -> android.R.string.cut
                Menu.FIRST + 3 -> android.R.string.selectAll
                else -> throw NoWhenBranchMatchedException()
            }
            // Options start at 1, menu item ids start at 0
            val menuItemId = itemId - 1
            // The id doubles as the order, so items keep the order copy, paste, cut, select all;
            // for example cut, Menu.FIRST + 2, gets id and order 2.
            menu.add(Menu.NONE, menuItemId, menuItemId, titleResource)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        fun updateMenuItem(menu: Menu, itemId: Int, handler: (() -> Unit)?) {
            val menuItemId = itemId - 1
            // Adding only when absent and removing only when present keeps repeated prepares from
            // duplicating or failing on items.
            if (handler != null && menu.findItem(menuItemId) == null) {
                addMenuItem(menu, itemId)
            } else if (handler == null && menu.findItem(menuItemId) != null) {
                menu.removeItem(menuItemId)
            }
        }
    }
}
