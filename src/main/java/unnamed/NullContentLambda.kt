/*
 * Singleton function returning null, used as DefaultContentProvider's default factory.
 */
package unnamed

object NullContentLambda : () -> Any? {
    override fun invoke(): Any? = null
}
