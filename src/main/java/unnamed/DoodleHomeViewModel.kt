package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus

/**
 * The home screen's view model: the state, the store and the object graph that OnCreateInitCoroutine
 * builds around them.
 */
class DoodleHomeViewModel : ViewModel() {
    var controller: HomeController? = null
    var isInitialized = false
    val state = MutableStateFlow(DoodleState())
    /** The thumbnail trigger that the store bumps when the board content is replaced. */
    val effects = MutableStateFlow(0)
    lateinit var store: DoodleHomeStore
    lateinit var dispatcher: StoreDispatcher
    lateinit var stateBridge: StateBridge
    internal lateinit var themeSyncCoordinator: ThemeSyncCoordinator
    var syncJob: Job? = null
    var binding: Any? = null
    var eventSubscriber: StoreEventSubscriber? = null
    /** The last event and when it came; onResume clears it. */
    var sessionState: SessionState? = SessionState()

    val isBound: Boolean get() = binding != null
    val editor: DoodleHomeViewModel get() = this
    val container: BusinessContainer? get() = controller?.container

    fun onEvent(event: EditorAction) {
        sessionState?.current = event
        sessionState?.timestamp = System.currentTimeMillis()
        // Events that come before the store exists have nothing to act on.
        if (isInitialized) {
            dispatcher.dispatch(event)
        }
    }

    override fun onCleared() {
        eventSubscriber?.let { EventBus.getDefault().unregister(it) }
        syncJob?.cancel()
        controller?.release()
    }

    class SessionState {
        var current: EditorAction? = null
        var timestamp: Long = 0L
    }
}

typealias ViewModelDoodleHomeScreen = DoodleHomeViewModel
