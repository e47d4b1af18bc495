/*
 * Executor that throws NullPointerException from both execute and toString, so no command ever
 * runs.
 */
package unnamed

import java.util.concurrent.Executor

class NullExecutor : Executor {
    override fun execute(command: Runnable) {
        throw NullPointerException()
    }

    override fun toString(): String {
        throw NullPointerException()
    }
}
