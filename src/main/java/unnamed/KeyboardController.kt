/*
 * Shows and hides the soft keyboard for one held view.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardController(@JvmField val view: View) : o01 {

    override fun a(imm: InputMethodManager) {
        // Posting defers the request until the view's queued work has run.
        view.post { imm.showSoftInput(view, 0) }
    }

    override fun b(imm: InputMethodManager) {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
