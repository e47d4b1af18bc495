/*
 * Adds a release() operation on top of the fb0 contract.
 */
package unnamed

interface ReleasableCallback : fb0 {
    fun release()
}
