package unnamed

/** Applies a theme preset to the state (InterceptorChainFactory) and the session. */
data class PresetApplyEvent(
    val preset: ThemePreset,
    val origin: EditorAction.ChangeReason,
    val persist: Boolean
) : EditorAction
