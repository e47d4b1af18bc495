/*
 * Calls each observer in list order with the same state value.
 */
package unnamed

class ObserverList(val list: MutableList<(Any) -> Unit>) : (Any) -> Unit {
    override fun invoke(state: Any) {
        for (index in 0 until list.size)
            list[index](state)
    }
}
