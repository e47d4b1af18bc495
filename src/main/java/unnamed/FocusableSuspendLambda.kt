/*
 * Builds a suspend block that emits an unfocus interaction for the current focus and clears it.
 * The stored focus is cleared even when interactionSource is null.
 */
package unnamed

fun focusableSuspendLambda(
    interactionSource: MutableInteractionSource?,
    focusedInteraction: MutableState<FocusedInteraction?>,
): suspend CoroutineScope.() -> Unit = {
    focusedInteraction.value?.let { focus ->
        val unfocus = UnfocusedInteraction(focus)
        interactionSource?.emit(unfocus)
        focusedInteraction.value = null
    }
}
