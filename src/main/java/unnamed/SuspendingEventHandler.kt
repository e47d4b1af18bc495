/*
 * UiEventHandler whose event handling suspends, paired with a synchronous check of whether an
 * event is handled.
 */
package unnamed

interface SuspendingEventHandler : UiEventHandler {

    /**
     * 挂起处理指定事件
     */
    suspend fun handleEvent(event: UiEvent)

    /**
     * 返回此处理程序能否处理指定事件
     */
    fun canHandleEvent(event: UiEvent): Boolean
}
