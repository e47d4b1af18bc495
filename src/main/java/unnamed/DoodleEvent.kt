package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's one EventBus event (also called Event, AppEvent, MessageEvent, PayEvent, AccountEvent and SyncEvent
 * in the code). type 1: WeChat login result (WxLoginResult), 2: WeChat pay result (Boolean), 3: account or member
 * info changed, 5: landscape lock changed, 6: scale control panel shown (Boolean), 73: board loaded.
 */
class DoodleEvent @JvmOverloads constructor(val type: Int, val data: Any? = null) {
    companion object {
        @JvmStatic
        fun post(event: DoodleEvent) {
            EventBus.getDefault().post(event)
        }
    }
}
