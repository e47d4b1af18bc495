/*
 * On detach, unregisters itself from view, not the passed v, then calls owner.w(); attaching does
 * nothing.
 */
package unnamed

import android.view.View

class ViewDetachListener(
    val view: View,
    val owner: c92
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        owner.w()
    }
}
