/*
 * Returns the calling thread's Choreographer; the scope goes unused and nothing suspends.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.initChoreographer(): Choreographer {
    return Choreographer.getInstance()
}
