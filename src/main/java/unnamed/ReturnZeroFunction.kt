/*
 * Singleton function that ignores its argument and always returns zero.
 */
package unnamed

object ReturnZeroFunction : (Int) -> Int {
    override fun invoke(value: Int) = 0
}
