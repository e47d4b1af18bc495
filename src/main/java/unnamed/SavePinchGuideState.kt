/*
 * Stores every pinch, toolbar and undo-hint guide flag in one editor batch, so they are written
 * together.
 */
package unnamed

/** Writes the guide state under the keys that the guide handler's StatusSaving reads back. */
fun SavePinchGuideState(store: PenSettingsStore, state: GuidanceSettings) {
    // The toolbar step is saved as its ordinal, so reordering that enum's entries changes what
    // stored numbers mean; apply() writes in the background and does not report failure.
    store.prefs.edit()
        .putBoolean("pinch_guide_has_shown", state.pinchHasShown)
        .putBoolean("pinch_guide_pinch_done", state.pinchCompleted)
        .putBoolean("pinch_guide_pan_done", state.panCompleted)
        .putBoolean("pinch_guide_skipped", state.pinchSkipped)
        .putBoolean("toolbar_guide_has_shown", state.toolbarHasShown)
        .putBoolean("toolbar_guide_completed", state.toolbarCompleted)
        .putBoolean("toolbar_guide_skipped", state.toolbarSkipped)
        .putInt("toolbar_guide_stage", state.toolbarStep.ordinal)
        .putBoolean("undo_hint_shown", state.undoHintShown)
        .putBoolean("undo_hint_pending", state.undoHintPending)
        .apply()
}
