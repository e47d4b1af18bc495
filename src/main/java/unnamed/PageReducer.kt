package unnamed

/**
 * Reduces the page actions: add a page, go to the next or previous page or to a given one, delete the shown page. Each
 * then rebuilds the page list and the undo/redo buttons for the page now shown.
 */
class PageReducer : StateReducer {
    override fun reduce(state: DoodleState, action: EditorAction): ReduceResult? {
        if (action !is EditorAction.PageAction) return null
        val intent = when (action) {
            EditorAction.PageAction.AddPage -> EditorIntent.PageIntent.AddPage
            // PageIntent.DuplicatePage goes to the next page (PageEffectHandler)
            EditorAction.PageAction.DuplicatePage -> EditorIntent.PageIntent.DuplicatePage
            // PageIntent.ClearPages goes to the previous page
            EditorAction.PageAction.PreviousPage -> EditorIntent.PageIntent.ClearPages
            is EditorAction.PageAction.GoToPage -> EditorIntent.PageIntent.GoToPage(action.page)
            // DeletePage rebuilds the page list itself
            EditorAction.PageAction.DeletePage ->
                return ReduceResult(
                    state,
                    listOf(EditorIntent.PageIntent.DeletePage(state.page.currentPage - 1), EditorIntent.BoardIntent.RefreshUndoRedo)
                )
        }
        return ReduceResult(state, listOf(intent, EditorIntent.PageIntent.NextPage, EditorIntent.BoardIntent.RefreshUndoRedo))
    }
}
