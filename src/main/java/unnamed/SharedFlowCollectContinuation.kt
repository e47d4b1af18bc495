/*
 * Holds the saved locals of a suspended shared-flow collect so that it can resume. On resumption
 * it stores the result, marks label as resumed, and re-enters collectSuspendImpl with itself as
 * the continuation.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
class SharedFlowCollectContinuation(
    @JvmField val sharedFlow: SharedFlowImpl<Any?>,
    completion: Continuation<in SharedFlowCollectContinuation>,
) : ContinuationImpl(completion as Continuation<Any?>) {

    @JvmField
    var label = 0

    @JvmField
    var slot: FlowSlot? = null

    @JvmField
    var collectorJob: Job? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var collector: FlowCollector<*>? = null

    @JvmField
    var savedFlow: SharedFlowImpl<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        // Stored here so collectSuspendImpl can read the resumed value.
        this.result = result
        // Flags the continuation as resumed
        label = label or Int.MIN_VALUE
        SharedFlowImpl.collectSuspendImpl(sharedFlow, null, this)
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }
}
