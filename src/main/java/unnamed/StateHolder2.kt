/*
 * Process-wide atomic reference to a StateFactory, starting at StateFactory.Companion.Default.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

object StateHolder2 {
    val currentState: AtomicReference<StateFactory> = AtomicReference(StateFactory.Companion.Default)
}
