package unnamed

/** Where the view model sends the screen's events: into the store. */
class StoreDispatcher(private val store: DoodleHomeStore) {
    fun dispatch(event: EditorAction) = store.dispatch(event)
}
