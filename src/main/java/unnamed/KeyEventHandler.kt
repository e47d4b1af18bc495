/*
 * A Modifier node that wraps each KeyEvent in a KeyEventHolder and passes it to one of two
 * replaceable handlers. It reports false when that handler is null.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.Modifier

class KeyEventHandler(
    var previewHandler: ((KeyEventHolder) -> Boolean)?,
    var keyHandler: ((KeyEventHolder) -> Boolean)?,
) : Modifier.Node(), x61 {
    override fun o(event: KeyEvent): Boolean {
        return previewHandler?.invoke(KeyEventHolder(event)) ?: false
    }

    override fun w(event: KeyEvent): Boolean {
        return keyHandler?.invoke(KeyEventHolder(event)) ?: false
    }
}
