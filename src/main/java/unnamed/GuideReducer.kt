package unnamed

/**
 * Reduces the guide actions, each guide once: the undo tip after the first stroke, then the pinch and pan guide,
 * then the toolbar guide's steps. Each change is saved (GuidanceEffectHandler restores it at start).
 */
class GuideReducer : StateReducer {
    override fun reduce(state: DoodleState, action: EditorAction): ReduceResult? {
        val g = state.guidance
        val next = when (action) {
            // A pinch guide due after the tip waits for the bounds again (RectCollectEffect)
            is EditorAction.GuideAction.StatusRestored ->
                action.state.copy(shouldShowPinchGuide = action.state.undoHintShown && !action.state.pinchHasShown && !action.state.pinchSkipped)
            // The first stroke's tip (StatusError found it never shown), shown until its timer ends
            EditorAction.GuideAction.PauseGuide -> g.copy(undoHintPending = true)
            EditorAction.GuideAction.ShowGuideHint -> g.copy(undoHintPending = false, undoHintVisible = true, undoHintShown = true)
            EditorAction.GuideAction.StartPinchGuide ->
                g.copy(undoHintVisible = false, undoHintPending = false, shouldShowPinchGuide = !g.pinchHasShown && !g.pinchSkipped)
            EditorAction.GuideAction.ShowPinchGuide -> g.copy(shouldShowPinchGuide = false, pinchGuideVisible = true, pinchHasShown = true)
            EditorAction.GuideAction.ResumeGuide -> g.copy(pinchGuideVisible = true, currentStep = GestureState.PAN)
            // The next button finishes the gesture shown; skip (or both done) closes the guide
            is EditorAction.GuideAction.DismissPinchGuide -> when {
                action.skip -> g.copy(pinchGuideVisible = false, pinchSkipped = !(g.pinchCompleted && g.panCompleted))
                g.currentStep == GestureState.PINCH -> g.copy(pinchGuideVisible = false, pinchCompleted = true, currentStep = GestureState.PAN)
                else -> g.copy(pinchGuideVisible = false, panCompleted = true, currentStep = GestureState.COMPLETED)
            }
            // The toolbar guide from its saved step; its button goes on to the next, the last one ends it
            EditorAction.GuideAction.ResetGuide ->
                g.copy(toolbarGuideVisible = true, toolbarHasShown = true, toolbarStep = if (g.toolbarStep == HomeSection.ENTRY) HomeSection.DRAWER else g.toolbarStep)
            EditorAction.GuideAction.EndGuide ->
                if (g.toolbarStep >= HomeSection.SAVE) g.copy(toolbarGuideVisible = false, toolbarCompleted = true, toolbarStep = HomeSection.COMPLETED)
                else g.copy(toolbarStep = HomeSection.values()[g.toolbarStep.ordinal + 1])
            else -> return null
        }
        val intents = mutableListOf<EditorIntent>()
        if (action !is EditorAction.GuideAction.StatusRestored) intents += EditorIntent.StatusIntent.SaveStatusImmediately(next)
        if (action == EditorAction.GuideAction.ShowGuideHint) intents += EditorIntent.StatusIntent.StartUndoHintTimer()
        if (!next.pinchGuideVisible && !next.toolbarGuideVisible && (action is EditorAction.GuideAction.StatusRestored || action is EditorAction.GuideAction.DismissPinchGuide)) {
            if (next.pinchCompleted && !next.panCompleted && !next.pinchSkipped) intents += EditorIntent.StatusIntent.SchedulePanGuide(1000)
            if (next.pinchCompleted && next.panCompleted) intents += EditorIntent.StatusIntent.ScheduleToolbarGuide(1000)
        }
        return ReduceResult(state.copy(guidance = next), intents)
    }
}
