/*
 * Predicate that launches session.run on scope and returns true only when session.isActive()
 * holds, without waiting for the run; otherwise it launches nothing and returns false.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchIfActive(
    private val session: BoardAction,
    private val scope: CoroutineScope
) : () -> Boolean {
    override fun invoke(): Boolean {
        return if (!session.isActive()) {
            false
        } else {
            scope.launch {
                session.run()
            }
            true
        }
    }
}
