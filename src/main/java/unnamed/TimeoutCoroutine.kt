/*
 * When scheduled as a Runnable, run cancels this coroutine with a TimeoutException that cites
 * timeMillis. Construction throws if ctx.context is null.
 */
package unnamed

public class TimeoutCoroutine<U, T : U>(
    @JvmField val timeMillis: Long,
    ctx: ContextHolder
) : ScopedCoroutineBase<T>(ctx, ctx.context!!), Runnable {
    override fun run() {
        cancelWith(TimeoutException("Timed out waiting for $timeMillis ms", this))
    }
    override fun describe() = "${super.describe()}(timeMillis=$timeMillis)"
}
