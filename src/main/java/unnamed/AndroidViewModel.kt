/*
 * Holds the Application and returns it cast to whichever Application subtype the caller names.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

open class AndroidViewModel(
    @JvmField val application: Application
) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = application as T
}
