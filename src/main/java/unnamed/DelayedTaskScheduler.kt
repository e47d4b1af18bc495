package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

/**
 * 延迟任务调度接口。
 */
internal interface DelayedTaskScheduler {
    /**
     * 在 [timeMillis] 毫秒后于 [context] 中执行 [block]，返回 [DisposableHandle]。
     * 默认委托给 [DefaultDelay]。
     */
    fun scheduleDelayedTask(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext,
    ): DisposableHandle = DefaultDelay.scheduleDelayedTask(timeMillis, block, context)

    /**
     * 为 [timeMillis] 毫秒后的 [continuation] 安排调度。
     */
    fun dispatch(
        timeMillis: Long,
        continuation: CancellableContinuation<*>,
    )
}
