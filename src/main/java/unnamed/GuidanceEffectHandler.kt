/*
 * Turns guidance status intents into side effects. It restores saved guide progress from
 * preferences, persists it on the IO dispatcher, and schedules delayed checks that dispatch guide
 * actions to the EventChannel. Each timed effect is launched on deps.scope and kept in one of four
 * job fields, and scheduling the same kind again cancels the earlier job first. Delayed effects
 * read store.state when they fire, not when the intent arrives, so an action is dispatched only if
 * its conditions still hold then. handle returns true for the intents it covers and false for any
 * other.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GuidanceEffectHandler(
        private val deps: DrawingStore,
        private val store: EventChannel
    ) : EffectHandler {

        /**
         * Each of these fields keeps the latest job of one timed effect, and every branch that
         * launches into a field cancels its previous job first.
         */
        private var hintReminderJob: Job? = null
        private var toolbarLoopJob: Job? = null
        private var completionCheckJob: Job? = null
        private var pinchDelayJob: Job? = null

        override suspend fun handle(intent: EditorIntent): Boolean {
            when (intent) {
                is EditorIntent.StatusIntent.StatusSaving -> {
                    // 恢复状态
                    val prefs = deps.penSettingsStore.prefs
                    // Missing keys read as false, and the stage reads as 0, so a fresh install
                    // restores with nothing shown and nothing done.
                    val hasShown = prefs.getBoolean("pinch_guide_has_shown", false)
                    val pinch = prefs.getBoolean("pinch_guide_pinch_done", false)
                    val pan = prefs.getBoolean("pinch_guide_pan_done", false)
                    val pinchSkip = prefs.getBoolean("pinch_guide_skipped", false)

                    val toolbarHasShown = prefs.getBoolean("toolbar_guide_has_shown", false)
                    val toolbarCompleted = prefs.getBoolean("toolbar_guide_completed", false)
                    val toolbarSkipped = prefs.getBoolean("toolbar_guide_skipped", false)
                    val stageIndex = prefs.getInt("toolbar_guide_stage", 0)
                    val undoHintShown = prefs.getBoolean("undo_hint_shown", false)
                    val undoHintPending = prefs.getBoolean("undo_hint_pending", false)

                    // An out-of-range stored stage gives null and falls back to DRAWER; for
                    // example, a stored stage of 99 restores as DRAWER.
                    val stepFromIndex = HomeSection.values().getOrNull(stageIndex)
                    val restoredStep = stepFromIndex ?: HomeSection.DRAWER

                    // Completed or skipped takes priority over the stored stage, and a stored
                    // ENTRY moves on to DRAWER, so the restored step is never ENTRY.
                    val currentStep =
                        if (toolbarCompleted || toolbarSkipped) HomeSection.COMPLETED
                        else if (restoredStep == HomeSection.ENTRY) HomeSection.DRAWER else restoredStep

                    // Pinch must come before pan: pinch done with pan not done resumes at PAN,
                    // while pan done without pinch restarts at PINCH.
                    val gestureState = when {
                        pinch && pan -> GestureState.COMPLETED
                        pinch -> GestureState.PAN
                        else -> GestureState.PINCH
                    }

                    // A pending undo hint counts only if it was never shown.
                    val pendingShow = undoHintPending && !undoHintShown

                    // The arguments are positional, so their order must match the GuidanceSettings
                    // constructor; the literal values are set here rather than read from
                    // preferences.
                    val restored = GuidanceSettings(
                        true,
                        false,
                        pinch,
                        pan,
                        hasShown,
                        pinchSkip,
                        gestureState,
                        false,
                        currentStep,
                        toolbarHasShown,
                        toolbarCompleted,
                        toolbarSkipped,
                        false,
                        false,
                        undoHintShown,
                        pendingShow
                    )
                    store.dispatch(EditorAction.GuideAction.StatusRestored(restored))
                    return true
                }
                is EditorIntent.StatusIntent.SaveStatusImmediately -> {
                    // Cancels a debounced save that is still waiting, so an older queued state is
                    // not written after this one.
                    pinchDelayJob?.cancel()
                    withContext(Dispatchers.IO) {
                        SavePinchGuideState(deps.penSettingsStore, intent.state)
                    }
                    return true
                }
                is EditorIntent.StatusIntent.SaveStatusDebounced -> {
                    // Each new request cancels the waiting one, so a burst of calls writes only
                    // the last state, 500 ms after the final call.
                    pinchDelayJob?.cancel()
                    pinchDelayJob = deps.scope.launch {
                        delay(500)
                        withContext(Dispatchers.IO) {
                            SavePinchGuideState(deps.penSettingsStore, intent.state)
                        }
                    }
                    return true
                }
                is EditorIntent.StatusIntent.SchedulePanGuide -> {
                    // The conditions are checked when the delay ends; the guide resumes only if
                    // pinch is done, pan is not, the guide was not skipped, no guide is on screen
                    // and the system is ready.
                    hintReminderJob?.cancel()
                    hintReminderJob = deps.scope.launch {
                        if (intent.delayMs > 0) delay(intent.delayMs)
                        val s = store.state
                        val g = s.guidance
                        val hasContent = g.pinchGuideVisible || g.toolbarGuideVisible
                        val drawing = s.system.ready
                        if (g.pinchCompleted && !g.panCompleted && !g.pinchSkipped && !hasContent && drawing) {
                            store.dispatch(EditorAction.GuideAction.ResumeGuide)
                        }
                    }
                    return true
                }
                is EditorIntent.StatusIntent.ScheduleToolbarGuide -> {
                    toolbarLoopJob?.cancel()
                    toolbarLoopJob = deps.scope.launch {
                        var attempts = 0
                        if (attempts >= 5) return@launch
                        if (intent.delayMs > 0) delay(intent.delayMs)
                        // Polls at most five times, waiting 800 ms plus delayMs after each failed
                        // check except the fifth. With delayMs of 1000, the checks run near 1.0,
                        // 2.8, 4.6, 6.4 and 8.2 seconds.
                        while (true) {
                            val s = store.state
                            val g = s.guidance
                            // Stops for good once the toolbar guide is completed or skipped.
                            if (g.toolbarCompleted || g.toolbarSkipped) break
                            val hasDrawer = g.pinchCompleted && g.panCompleted
                            val drawing = s.system.ready
                            val hasContent = g.pinchGuideVisible
                            if (!g.toolbarGuideVisible && hasDrawer && !hasContent && drawing) {
                                store.dispatch(EditorAction.GuideAction.ResetGuide)
                                break
                            }
                            // Retries happen only while pinch and pan are both done but the guide
                            // is held back by visibility or readiness; otherwise polling ends.
                            if (!hasDrawer) break
                            attempts++
                            if (attempts < 5) delay(800)
                            if (attempts >= 5) break
                            if (intent.delayMs > 0) delay(intent.delayMs)
                        }
                    }
                    return true
                }
                // Runs inline. It does nothing before guidance is loaded, or while an undo hint is
                // shown, visible or pending, or while a guide is on screen; otherwise it
                // dispatches PauseGuide.
                EditorIntent.StatusIntent.StatusError -> {
                    val g = store.state.guidance
                    if (!g.loaded) return true
                    val hasContent = g.pinchGuideVisible || g.toolbarGuideVisible
                    if (g.undoHintShown || g.undoHintVisible || g.undoHintPending || hasContent) {
                        return true
                    } else {
                        store.dispatch(EditorAction.GuideAction.PauseGuide)
                        return true
                    }
                }
                is EditorIntent.StatusIntent.StartUndoHintTimer -> {
                    // Uses the same delayed-recheck pattern: StartPinchGuide is dispatched only if
                    // the undo hint is still visible or pending when the delay ends.
                    completionCheckJob?.cancel()
                    completionCheckJob = deps.scope.launch {
                        if (intent.delayMs > 0) delay(intent.delayMs)
                        val g = store.state.guidance
                        if (g.undoHintVisible || g.undoHintPending) {
                            store.dispatch(EditorAction.GuideAction.StartPinchGuide)
                        }
                    }
                    return true
                }
                EditorIntent.StatusIntent.StatusIdle -> {
                    // Cancels the timer before dispatching now, so StartPinchGuide is not sent a
                    // second time when the timer would have fired.
                    completionCheckJob?.cancel()
                    completionCheckJob = null
                    val g = store.state.guidance
                    if (g.undoHintVisible || g.undoHintPending) {
                        store.dispatch(EditorAction.GuideAction.StartPinchGuide)
                    }
                    return true
                }
                else -> return false
            }
        }
    }
