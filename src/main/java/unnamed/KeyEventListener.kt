/*
 * Receives key events and takes a mode, an item list and a k92 owner.
 */
package unnamed

import android.view.KeyEvent
import java.util.ArrayList

interface KeyEventListener {
    fun onKeyEvent(e: KeyEvent)
    fun setMode(mode: Int)
    fun setItems(items: ArrayList<*>)
    fun setOwner(owner: k92)
}
