/*
 * Singleton no-argument function that returns the constant 100 on every call.
 */
package unnamed

object HundredProvider : () -> Int{
    override fun invoke(): Int = 100
}
