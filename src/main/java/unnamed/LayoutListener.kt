/*
 * Lifecycle observer contract with one callback per lifecycle event, from create through destroy,
 * each receiving the owner whose lifecycle changed.
 */
package unnamed
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal interface LayoutListener : LifecycleObserver {
    fun onStart(
        owner: LifecycleOwner
    )

    fun onStop(
        owner: LifecycleOwner
    )

    fun onCreate(
        owner: LifecycleOwner
    )

    fun onPause(
        owner: LifecycleOwner
    )

    fun onResume(
        owner: LifecycleOwner
    )

    fun onDestroy(
        owner: LifecycleOwner
    )
}
