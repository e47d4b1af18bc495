/*
 * Event loop base that exposes its thread and by default forwards delayed tasks to
 * DefaultEventExecutor.schedule.
 */
package unnamed

internal abstract class DelayedEventLoop : EventLoopBase() {
    abstract fun getThread(): Thread

    open fun scheduleResume(timeMillis: Long, delayedTask: TaskEventLoop.DelayedTask) {
        DefaultEventExecutor.schedule(timeMillis, delayedTask)
    }
}
