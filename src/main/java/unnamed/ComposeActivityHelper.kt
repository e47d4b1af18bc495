/*
 * Installs Compose content as an activity's content view. If a ComposeView is already the first
 * child of the content root, it is reused. Otherwise a new ComposeView is created, and any
 * lifecycle, saved-state or ViewModel-store owner missing from the decor view is first filled in
 * from the activity. These owners must be set before the view is attached because ComposeView
 * looks them up through the view tree.
 */
package unnamed

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

object ComposeActivityHelper {

    val wrapContentParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    fun setComposeContent(activity: ComponentActivity, content: @Composable () -> Unit) {
        val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Only the first child is checked, and any other view type there leads to a new
        // ComposeView.
        val composeView = root?.getChildAt(0) as? ComposeView
        if (composeView != null) {
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
        } else {
            val newView = ComposeView(activity).apply {
                setParentCompositionContext(null)
                setContent(content)
            }
            val decorView = activity.window.decorView
            // Each owner is set only when none is found, so owners already attached to the tree
            // are kept.
            if (decorView.findViewTreeLifecycleOwner() == null) {
                decorView.setViewTreeLifecycleOwner(activity)
            }
            if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
                decorView.setViewTreeSavedStateRegistryOwner(activity)
            }
            if (decorView.findViewTreeViewModelStoreOwner() == null) {
                decorView.setViewTreeViewModelStoreOwner(activity)
            }
            activity.setContentView(newView, wrapContentParams)
        }
    }
}
