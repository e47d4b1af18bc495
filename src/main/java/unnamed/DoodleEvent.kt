package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's one EventBus event (also called Event, AppEvent, MessageEvent, PayEvent, AccountEvent, SyncEvent and
 * BoardEvent in the code). type 1: WeChat login result (WxLoginResult), 2: WeChat pay result (Boolean), 3: account
 * or member info changed, or a page switched, 5: landscape lock changed, 6: scale control panel shown (Boolean),
 * 73: board loaded, 250: the drawing surface is ready (sticky).
 */
class DoodleEvent @JvmOverloads constructor(val type: Int, val data: Any? = null) {
    companion object {
        @JvmStatic
        fun post(event: DoodleEvent) {
            EventBus.getDefault().post(event)
        }

        /** Sticky, so a subscriber that registers later still learns the state. */
        @JvmStatic
        fun dispatch(event: DoodleEvent) {
            EventBus.getDefault().postSticky(event)
        }

        @JvmStatic
        fun clearAll() {
            EventBus.getDefault().removeAllStickyEvents()
        }
    }
}
