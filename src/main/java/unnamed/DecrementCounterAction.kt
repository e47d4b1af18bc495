/*
 * Invoking decrements d on the held object by one; the argument is ignored.
 */
package unnamed

class DecrementCounterAction(private val composerImpl: nw) : (ju2) -> Unit {
    override fun invoke(state: ju2) {
        composerImpl.d--
    }
}
