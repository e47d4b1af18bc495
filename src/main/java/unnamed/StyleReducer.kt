/*
 * Reducer that turns editor actions into a new DoodleState plus a list of follow-up intents. Panel
 * actions mostly go through applyStyle, which records the open panel (0 when none), ties file
 * selection mode to panel 4 and emits intents when panel 4 or 6 opens. Session actions replace the
 * drawer settings. Any other action yields null.
 */
package unnamed

class StyleReducer : FileReducer {

    override fun reduce(
        state: DoodleState,
        action: EditorAction
    ): StateResult? {
        return when {
            action is EditorAction.PanelAction -> {
                when (action) {
                    is EditorAction.PanelAction.ShowPanel -> {
                        // Showing the panel that is already current collapses it. With
                        // currentPanel 4, ShowPanel(4) gives expanded false, so currentPanel
                        // becomes 0 and selection mode ends, the same as TogglePanel.
                        val current = state.currentPanel
                        val newPanel = action.panel
                        applyStyle(
                            state = state,
                            newStyle = newPanel,
                            expanded = newPanel != current
                        )
                    }
                    is EditorAction.PanelAction.HidePanel -> {
                        val panel = action.panel
                        // Hiding a panel that is not current returns the same state with no
                        // intents.
                        if (state.currentPanel != panel) {
                            StateResult(state, emptyList())
                        } else {
                            applyStyle(
                                state = state,
                                newStyle = panel,
                                expanded = false
                            )
                        }
                    }
                    is EditorAction.PanelAction.TogglePanel -> {
                        // Opens the given panel, or closes it when it is already current.
                        applyStyle(
                            state = state,
                            newStyle = action.panel,
                            expanded = action.panel != state.currentPanel
                        )
                    }
                    is EditorAction.PanelAction.ResetPanels -> StateResult(
                        state.copy(
                            file = state.file.copy(
                                selectionMode = false
                            ),
                            currentPanel = 0
                        ),
                        emptyList()
                    )
                }
            }
            // Each session action builds a new DrawerSettings with only isOpen given, so any other
            // drawer fields come from its defaults rather than from state.drawer.
            action is EditorAction.SessionAction -> {
                when (action) {
                    is EditorAction.SessionAction.StartSession -> StateResult(
                        state.copy(
                            drawer = DrawerSettings(
                                isOpen = true
                            )
                        ),
                        emptyList()
                    )
                    is EditorAction.SessionAction.EndSession -> StateResult(
                        state.copy(
                            drawer = DrawerSettings(
                                isOpen = false
                            )
                        ),
                        emptyList()
                    )
                    is EditorAction.SessionAction.ToggleSession -> StateResult(
                        state.copy(
                            drawer = DrawerSettings(
                                isOpen = !state.drawer.isOpen
                            )
                        ),
                        emptyList()
                    )
                    else -> null
                }
            }
            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun applyStyle(
            state: DoodleState,
            newStyle: Int,
            expanded: Boolean
        ): StateResult {
            // currentPanel takes newStyle when expanded and 0 otherwise. For example, newStyle 6
            // with expanded false leaves no panel open and emits no intent.
            val newState = state.copy(
                currentPanel = if (expanded) newStyle else 0,
                file = state.file.let { colorSettings ->
                    if (newStyle == 4) {
                        // Opening panel 4 clears selectedItems and turns selection mode on;
                        // closing it turns the mode off but keeps the items. Other panels leave
                        // file unchanged.
                        colorSettings.copy(
                            selectedItems = if (expanded) emptyList() else colorSettings.selectedItems,
                            selectionMode = expanded
                        )
                    } else {
                        colorSettings
                    }
                }
            )
            // Intents are emitted only on expansion: RefreshFiles for panel 4 and NextPage for
            // panel 6. In every other case the list is empty.
            return StateResult(
                newState,
                buildList {
                    if (newStyle == 4 && expanded) {
                        add(EditorIntent.FileIntent.RefreshFiles)
                    }
                    if (newStyle == 6 && expanded) {
                        add(EditorIntent.PageIntent.NextPage)
                    }
                }
            )
        }
    }
}
