/*
 * On stop, disposes every entry's content, returns the held layout state to an empty baseline and
 * then refreshes it.
 */
package unnamed

/** 释放全部子组合并清空布局状态。 */
class StateResetter(val holder: ValueHolder<LayoutStateOwner>) : StopListener {
    override fun stop() {
        val state = holder.value.state()
        // resetting stays true while removeAll runs, bracketing the bulk removal.
        state.builder.resetting = true
        state.entries.forEach { entry ->
            val nc = entry.value.content
            if (nc != null) nc.dispose()
        }
        state.builder.removeAll()
        state.builder.resetting = false
        state.entries.clear()
        state.cache.clear()
        state.counter = 0
        state.depth = 0
        state.items.clear()
        state.refresh()
    }
}
