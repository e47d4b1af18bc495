/*
 * Runs the home screen's setup as a coroutine block and then lets the UI show. On a first run it
 * builds a controller and restores the initial state. It wires a DoodleHomeStore with its reducer
 * chain into the view model, together with a dispatcher, a state bridge, a theme coordinator and a
 * sync job, then registers an EventBus subscriber and dispatches the startup actions. When the
 * view model already holds an initialized controller, it only attaches that controller to the new
 * activity. On both paths it then sends the privacy event, fetches member info for a logged-in
 * session and sets agreedState to true.
 */
package com.tool.doodle.presentation.screen.home2

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.AccountSession
import unnamed.DoodleHomeAction
import unnamed.BoardReducer
import unnamed.PageReducer
import unnamed.PenReducer
import unnamed.ColorPickerReducer
import unnamed.DoodleHomeStore
import unnamed.EditorAction
import unnamed.EditorEventReducer
import unnamed.InterceptorChainFactory
import unnamed.PresetApplyEvent
import unnamed.ReducerChain
import unnamed.ShareDialogReducer
import unnamed.StyleReducer
import unnamed.perform
import unnamed.DoodleHomeViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.HomeControllerFactory
import unnamed.StateRestorer
import unnamed.SpUtils
import unnamed.StateBridge
import unnamed.StoreDispatcher
import unnamed.StoreEventSubscriber
import unnamed.ThemeSyncCoordinator
import unnamed.VipMemberManager
import unnamed.startHomeSync
import unnamed.AttachedEffectDispatcherGetter

/**
 * onCreate 内的协程初始化
 */
internal class OnCreateInitCoroutine(
    private val viewModel: DoodleHomeViewModel,
    private val activity: DoodleHomeActivityCompose,
    private val agreedState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * A failed setup undoes what it created and rethrows, so agreedState becomes true only after a
     * successful run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 初始化 ViewModel
        val existingController = viewModel.controller
        // The code rebuilds when either the flag is false or the controller is missing, and reuses
        // the controller only when both are present.
        if (!viewModel.isInitialized || existingController == null) {
            // These are declared outside try so the catch block can undo only what existed before
            // the failure.
            var syncJob: Job? = null
            var registeredSubscriber: StoreEventSubscriber? = null
            try {
                val controller =
                    HomeControllerFactory(activity, viewModel.viewModelScope, viewModel).create()
                // The controller is stored right away so that the catch block's release() call can
                // reach it if a later step throws.
                viewModel.controller = controller
                val initialState = StateRestorer(controller).prepareInitialState()
                // The restored state is written before the store is built, so the store, which
                // gets this same state holder, starts from it.
                viewModel.state.value = initialState.state
                // The effect dispatcher is read when the first intents go out, after StateBridge set it.
                val store = DoodleHomeStore(
                    viewModel.viewModelScope,
                    viewModel.state,
                    viewModel.effects,
                    ReducerChain(
                        listOf(
                            EditorEventReducer(),
                            StyleReducer(),
                            ShareDialogReducer(),
                            InterceptorChainFactory(),
                            BoardReducer(),
                            PageReducer(),
                            PenReducer(),
                            ColorPickerReducer(),
                            unnamed.GuideReducer()
                        )
                    ),
                    AttachedEffectDispatcherGetter(controller.effects)
                )
                // The store must be assigned first, because the dispatcher, the bridge and the
                // coordinator all take it, the coordinator reading it back from viewModel.store.
                viewModel.store = store
                viewModel.dispatcher = StoreDispatcher(store)
                viewModel.stateBridge = StateBridge(store, viewModel.viewModelScope, controller)
                // The lambda lets the coordinator read controller.container.drawing when it asks,
                // not at construction.
                viewModel.themeSyncCoordinator =
                    ThemeSyncCoordinator(viewModel.viewModelScope, viewModel.store) { controller.container.drawing }
                val job = startHomeSync(
                    viewModel.viewModelScope,
                    controller.contentSource,
                    controller.themeSource,
                    viewModel.stateBridge,
                    viewModel.store,
                    viewModel.themeSyncCoordinator
                )
                // The job is kept locally for cleanup in catch and on the view model for later
                // use.
                syncJob = job
                viewModel.syncJob = job
                // This follows the same attach-then-copy-binding order as the reuse branch.
                controller.attach(activity)
                viewModel.binding = controller.binding
                // Applies the restored preset, tagged as an Initialization change, before any
                // resume or sync work starts.
                viewModel.store.dispatch(
                    PresetApplyEvent(initialState.preset, EditorAction.ChangeReason.Initialization, false)
                )
                // Resume.Start runs only when restoring asked to clear the historical cache, and
                // Sync.Start only when the controller needs sync, so both, one or neither may run.
                if (initialState.shouldClearHistoricalCache) {
                    viewModel.store.perform(DoodleHomeAction.Resume.Start)
                }
                if (controller.needsSync) {
                    viewModel.store.perform(DoodleHomeAction.Sync.Start)
                }
                val subscriber = StoreEventSubscriber(
                    viewModel.store,
                    controller.contentSource,
                    viewModel.viewModelScope
                )
                // Keeps the same subscriber from being registered twice with EventBus.
                if (!subscriber.isRegistered) {
                    EventBus.getDefault().register(subscriber)
                    subscriber.isRegistered = true
                    // The subscriber is recorded locally only when this run registered it, so
                    // catch unregisters just that one.
                    registeredSubscriber = subscriber
                }
                viewModel.eventSubscriber = subscriber
                // The flag is set only after every step above has succeeded.
                viewModel.isInitialized = true
                // The three startup actions go out last and in this order, once the store, the
                // subscriber and the flag are in place.
                viewModel.store.dispatch(EditorAction.StartupAction.Refresh)
                viewModel.store.dispatch(EditorAction.StartupAction.LoadContent)
                viewModel.store.dispatch(EditorAction.StartupAction.FetchPreferences)
            } catch (e: Exception) {
                // 初始化失败时释放已创建的资源并重置状态
                registeredSubscriber?.let {
                    EventBus.getDefault().unregister(it)
                    it.isRegistered = false
                }
                // The sync job is cancelled before the controller whose sources it reads is
                // released.
                syncJob?.cancel()
                viewModel.syncJob = null
                // This releases whatever controller the view model holds, then clears it, the
                // binding and the flag so the next run takes the rebuild path.
                viewModel.controller?.release()
                viewModel.controller = null
                viewModel.binding = null
                viewModel.isInitialized = false
                // The exception is rethrown, so the caller sees the failure and agreedState stays
                // false.
                throw e
            }
        } else {
            // On the reuse path the existing controller is attached to this activity and its
            // binding copied, with no new store, job or subscriber.
            existingController.attach(activity)
            viewModel.binding = existingController.binding
        }

        // 检查隐私政策状态
        val hasAgreedPrivacy =
            SpUtils.get(activity, "sp_key_agree_privacy_policy", false) as Boolean

        // This runs on both paths, and the stored value must be a Boolean or the cast throws. A
        // missing key reads as false and shows the privacy dialog, while true sends Agreed.
        if (!hasAgreedPrivacy) {
            viewModel.onEvent(EditorAction.PrivacyAction.ShowPrivacyDialog)
        } else {
            viewModel.onEvent(EditorAction.PrivacyAction.Agreed)
        }
        val intent = activity.intent
        val uri = intent?.data
        if (Intent.ACTION_VIEW == intent?.action && uri != null) {
            val uriString = uri.toString()
            val param = uri.getQueryParameter("params")
        }
        // Member info is fetched only when the account session is logged in.
        if (AccountSession.getInstance().isLoggedIn()) {
            VipMemberManager.getInstance(activity).fetchMemberInfo(null)
        }
        // This is set last and set whichever privacy branch ran, so HomeScreenComposable replaces
        // its spinner only after everything above has returned.
        agreedState.value = true
    }
}
