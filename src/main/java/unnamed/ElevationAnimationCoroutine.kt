/*
 * Mirrors an InteractionSource into a shared ObservableList so it holds the hover, focus and press
 * interactions still in effect. animateElevation suspends while collecting and feeds each
 * interaction to InteractionCollector.emit. Start events are added, and each end event removes the
 * start it refers to.
 */
package unnamed

object ElevationAnimationCoroutine {
    suspend fun animateElevation(interactionSource: InteractionSource, state: ObservableList<Interaction>) {
        interactionSource.interactions.collect(InteractionCollector(state))
    }

    class InteractionCollector(val state: ObservableList<Interaction>) : SuspendEmitter<Interaction> {
        override suspend fun emit(value: Interaction) {
            // Any other interaction type matches no branch and is ignored.
            when (value) {
                is HoverEnter -> {
                    state.add(value)
                }
                is HoverExit -> {
                    state.remove(value.enter)
                }
                is FocusGained -> {
                    state.add(value)
                }
                is FocusLost -> {
                    state.remove(value.focus)
                }
                is PressStart -> {
                    state.add(value)
                }
                is PressRelease -> {
                    state.remove(value.press)
                }
                is PressCancel -> {
                    state.remove(value.press)
                }
            }
        }
    }
}
