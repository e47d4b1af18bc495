package unnamed

/** The effect handlers' view of the engine's pages: the boards that DoodleBoardManager keeps in its BoardStore. */
class PageHolder(val manager: DoodleBoardManager) {
    fun boardStore(): BoardStore = manager.boardStore

    fun pageCount(): Int = manager.boardStore.count()

    fun count(): Int = pageCount()

    fun currentIndex(): Int = manager.boardStore.currentIndex()

    /** Switches to the page at index; false when it is already the current page or does not exist. */
    fun switchTo(index: Int): Boolean {
        val info = manager.boardStore.getByIndex(index) ?: return false
        if (index == currentIndex()) return false
        manager.switchBoard(-1, info.boardId)
        return true
    }

    fun delete(index: Int): Boolean = manager.deleteBoard(index)

    /** Back to one page, for a new drawing. */
    fun clear() {
        switchTo(0)
        resetPages()
    }

    /** Keeps the first page only; returns how many pages were deleted. */
    fun resetPages(): Int {
        var deleted = 0
        for (index in pageCount() - 1 downTo 1) {
            if (delete(index)) deleted++
        }
        return deleted
    }
}
