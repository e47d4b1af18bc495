package unnamed

import android.app.Application

open class AndroidViewModel(
    @JvmField val application: Application
) : ViewModelBase() {

    /**
     * Unchecked cast: a wrong T throws ClassCastException at the caller, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = application as T
}
