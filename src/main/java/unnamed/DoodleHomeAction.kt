package unnamed

import kotlinx.coroutines.launch

/** Start-up work that OnCreateInitCoroutine asks the store to perform. */
sealed interface DoodleHomeAction {
    sealed interface Resume : DoodleHomeAction {
        /** Brings back the drawing autosaved when the app last paused, then takes its background. */
        data object Start : Resume
    }

    sealed interface Sync : DoodleHomeAction {
        /** Takes the undo/redo state from a board the engine still holds. */
        data object Start : Sync
    }
}

/** Sends the start-up work to the effect handlers. */
fun DoodleHomeStore.perform(action: DoodleHomeAction) = when (action) {
    DoodleHomeAction.Resume.Start -> scope.launch {
        if (effectHandler().store.businessContainer.autoSave.restoreIfAvailable()) dispatchSideEffect(EditorIntent.BoardIntent.RestoreBackground)
    }
    DoodleHomeAction.Sync.Start -> dispatchSideEffect(EditorIntent.BoardIntent.RefreshUndoRedo)
}
