/*
 * Computes a Long time value from a TimeSourceScope and a TimeRequest.
 */
package unnamed

interface TimeSource2 {
    fun getTime(
        scope: TimeSourceScope,
        request: TimeRequest
    ): Long
}
