package unnamed

/** What the editor tells the rest of the app through EventBus. */
object EditorEvents {
    /** The drawing's pages changed: the same event the engine posts when the shown board changes. */
    fun notifyBoardsChanged() = DoodleEvent.post(DoodleEvent(3))
}
