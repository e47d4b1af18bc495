/*
 * Always throws IllegalStateException; the Nothing return lets callers use it where a value is
 * expected.
 */
package unnamed

object RuntimeErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
