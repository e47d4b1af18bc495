/*
 * On stop, any pending value is wrapped in qn0 and handed to the optional callback, then cleared
 * so that repeated stops do nothing.
 */
package unnamed

import androidx.compose.runtime.MutableState

class PendingResultDisposer(
    private val state: MutableState<pn0?>,
    private val callback: wn1?,
) : StopListener {
    override fun stop() {
        val pendingResult = state.value
        if (pendingResult != null) {
            val result = qn0(pendingResult)
            callback?.handleEvent(result)
            state.value = null
        }
    }
}
