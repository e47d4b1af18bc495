/*
 * Supplies one integer count that callers query on demand.
 */
package unnamed

interface CountProvider {
    fun count(): Int
}
