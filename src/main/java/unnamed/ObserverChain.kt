/*
 * Calls both observers with the same state, first and then second.
 */
package unnamed

class ObserverChain(val first: (Any) -> Unit, val second: (Any) -> Unit) : (Any) -> Unit {
    override fun invoke(state: Any) {
        first(state)
        second(state)
    }
}
