/*
 * Continuation object for the suspending emitAbort call. It stores the value it is resumed with
 * and sets the sign bit of label. It then calls FlowLimitFunctions.emitAbort with null arguments
 * and itself, and always reports suspended.
 */
package unnamed

@CoroutineDebugInfo(c = "kotlinx.coroutines.flow.FlowKt__LimitKt", f = "Limit.kt", l = [73], m = "emitAbort\$FlowKt__LimitKt")
class EmitAbortContinuation<T>(completion: CoroutineContinuation<in EmitAbortContinuation<*>>) :
    ContinuationStep(completion as CoroutineContinuation<Any?>) {
    var label = 0
    var result: Any? = null
    var collector: LimitCollector? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        FlowLimitFunctions.emitAbort(null, null, this)
        return CoroutineState.COROUTINE_SUSPENDED
    }
}
