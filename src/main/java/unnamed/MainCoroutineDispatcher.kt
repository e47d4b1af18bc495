/*
 * Base class for main dispatchers, which expose an immediate variant and print as the
 * Dispatchers.Main names when they are the loaded main dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainCoroutineDispatcher : CoroutineDispatcher() {
    public abstract val immediate: MainCoroutineDispatcher
    
    override fun toString(): String {
        // Returns debug string for main dispatcher
        val main = MainDispatcherLoader.mainDispatcher
        return when {
            this === main -> "Dispatchers.Main"
            // An UnsupportedOperationException from immediate counts as no match, so the class
            // name and identity hash are printed.
            this === try { main.immediate } catch (e: UnsupportedOperationException) { null } -> "Dispatchers.Main.immediate"
            else -> "${javaClass.simpleName}@${Integer.toHexString(System.identityHashCode(this))}"
        }
    }
}
