/*
 * A predicate that returns true exactly when its argument is null.
 */
package unnamed

object NullCheckLambda : (Any?) -> Boolean {
    override fun invoke(arg1: Any?): Boolean = arg1 == null
}
