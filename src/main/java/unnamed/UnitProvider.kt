/*
 * Singleton no-argument function whose invocation does nothing and returns Unit.
 */
package unnamed

object UnitProvider : () -> Unit {
    override fun invoke() {}

}
