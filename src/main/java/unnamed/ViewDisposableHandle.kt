/*
 * Each stop decrements a counter shared on the owner. The stop that brings it exactly to zero
 * removes the view's insets listener, its insets animation callback and the owner's attach-state
 * listener. Further stops take the count below zero without clearing anything again.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat

class ViewDisposableHandle(
  private val owner: ViewRegistry,
  private val view: View,
) : StopListener {

  override fun stop() {
    val count = --owner.count
    if (count == 0) {
      ViewCompat.setOnApplyWindowInsetsListener(view, null)
      ViewCompat.setWindowInsetsAnimationCallback(view, null)
      view.removeOnAttachStateChangeListener(owner.listener)
    }
  }
}
