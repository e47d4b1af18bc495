/*
 * A no-op string callback that accepts any string and does nothing with it.
 */
package unnamed

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
