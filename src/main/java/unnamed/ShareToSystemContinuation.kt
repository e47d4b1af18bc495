package unnamed

import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
class ShareToSystemContinuation(
    private val create: ImageBusiness,
    completion: Continuation<ShareToSystemContinuation>?,
) : ContinuationImpl2(completion as Continuation<Any?>?) {
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(
        value: Any?,
    ): Any? {
        result = value
        // This sets the top bit and keeps the lower bits, so 1 becomes 0x80000001. The object
        // passed to shareToSystem carries both result and label.
        label = label or Integer.MIN_VALUE
        return create.shareToSystem(null, this)
    }
}
