// The coroutine runtime's continuation base class is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption point for ImageBusiness.shareToSystem: each resume records the outcome and calls
 * shareToSystem again with null and this continuation.
 */
@Suppress("UNCHECKED_CAST")
internal class ShareToSystemContinuation(
    private val create: ImageBusiness,
    completion: Continuation<ShareToSystemContinuation>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(
        value: kotlin.Result<Any?>,
    ): Any? {
        result = value
        // ORing in Integer.MIN_VALUE sets only the top bit and keeps the lower bits, so label 1
        // becomes 0x80000001.
        label = label or Integer.MIN_VALUE
        return create.shareToSystem(null, this)
    }
}
