package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feeds the app's DoodleEvents into the home store: type 6 shows or hides the scale-control panel,
 * type 73 (a board finished loading) marks the board content as changed.
 */
class StoreEventSubscriber(
    private val store: DoodleHomeStore,
    private val contentSource: MutableSharedFlow<Unit>,
    private val scope: CoroutineScope
) {
    var isRegistered = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoodleEvent(event: DoodleEvent) {
        when (event.type) {
            6 -> store.dispatchSideEffect(EditorIntent.PanelIntent.UpdateScaleControlPanelVisibility(event.data as Boolean))
            73 -> contentSource.tryEmit(Unit)
        }
    }
}
