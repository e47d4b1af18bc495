/*
 * Runs a block for an int key, with a Condition as receiver.
 */
package unnamed

interface ScopeRunner {
    fun <T> withScope(key: Int, block: ScopeRunner.Condition.() -> T): T
    fun interface Condition {
        fun isAllowed(): Boolean
    }
}
