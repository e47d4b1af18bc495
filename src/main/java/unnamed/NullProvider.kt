/*
 * Factory that always returns null, LazyNullHolder's default value.
 */
package unnamed

/** 空值提供器 */
object NullProvider : () -> Any? {

    override fun invoke(): Any? {
        return null
    }
}
