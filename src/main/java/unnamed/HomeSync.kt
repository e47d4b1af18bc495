package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Keeps the store in step with the engine: a content change refreshes undo/redo, a theme from the
 * session is applied to the state (without saving it again).
 */
internal fun startHomeSync(
    scope: CoroutineScope,
    contentSource: Flow<Unit>,
    themeSource: Flow<ThemePreset>,
    bridge: StateBridge,
    store: DoodleHomeStore,
    themeSync: ThemeSyncCoordinator
): Job = scope.launch {
    launch { contentSource.collect { bridge.refresh() } }
    launch {
        themeSource.collect {
            store.dispatch(PresetApplyEvent(it, EditorAction.ChangeReason.FileRestore, false))
            themeSync.drainPending()
        }
    }
}
