/*
 * Handles page intents for a drawing store. Each branch changes the page model or the board
 * manager, then calls syncPageState and then updatePager to refresh the pager widget. DeletePage
 * and PreviousPage hold the pager lock across their suspension points and dispatch NextPage, which
 * rebuilds the page list from the board store. handle returns true for every PageIntent branch
 * listed here and false for any other intent.
 */
package unnamed

import android.text.TextUtils
import com.tool.doodlesdk.bean.BoardInfo
import kotlinx.coroutines.delay
import unnamed.EditorIntent.PageIntent

class PageEffectHandler(val store: DrawingStore) : EffectHandler {

    /**
     * Both fields are read from the store once, at construction.
     */
    val state = store.businessContainer
    val pager = store.drawingScreen

    /**
     * Returns true for a handled page intent even when nothing changed, for example when a limit
     * blocks the action.
     */
    override suspend fun handle(intent: EditorIntent): Boolean {
        when (intent) {
            is PageIntent.DuplicatePage -> {
                val page = state.page
                // Moves to the following board, so a later page must exist. With 5 pages, index 2
                // passes and index 4 does not.
                val canAdd = page.currentIndex() < page.pageCount() - 1
                if (canAdd) {
                    val manager = page.manager
                    val boardList = manager.boardStore
                    val boards = boardList.boards
                    val boardId = if (boards.size == 0) {
                        ""
                    } else {
                        val next = boardList.currentIndex + 1
                        // Clamps to the last board. With currentIndex 4 and 5 boards, next is 5,
                        // so index 4 is used.
                        boards[if (next >= boardList.count()) boardList.count() - 1 else next].boardId
                    }
                    // An empty id, from an empty board list, skips the switch.
                    if (!TextUtils.isEmpty(boardId)) {
                        // Loads a default board first so currentBoard is non-null when its id is
                        // compared.
                        if (manager.currentBoard == null) {
                            manager.currentBoard = manager.loadDefaultBoard()
                        }
                        if (boardId != manager.currentBoard.boardId) {
                            // Switches only when the target differs from the current board. This
                            // branch passes mode 2.
                            manager.switchBoard(2, boardId)
                        }
                    }
                }
                if (canAdd) {
                    syncPageState()
                    updatePager()
                }
                return true
            }
            is PageIntent.ClearPages -> {
                val page = state.page
                // Moves to the previous board, so the current page must not be the first.
                val canDelete = page.currentIndex() > 0
                if (canDelete) {
                    val manager = page.manager
                    val boardList = manager.boardStore
                    val boards = boardList.boards
                    val boardId = if (boards.size == 0) {
                        ""
                    } else {
                        val previous = boardList.currentIndex - 1
                        // Clamps at 0. A board currentIndex of 0 gives -1 and falls back to board
                        // 0.
                        boards[if (previous >= 0) previous else 0].boardId
                    }
                    if (!TextUtils.isEmpty(boardId)) {
                        if (manager.currentBoard == null) {
                            manager.currentBoard = manager.loadDefaultBoard()
                        }
                        if (boardId != manager.currentBoard.boardId) {
                            // Mode 1 here, against 2 for the following board and -1 after adding.
                            manager.switchBoard(1, boardId)
                        }
                    }
                }
                if (canDelete) {
                    syncPageState()
                    updatePager()
                }
                return true
            }
            is PageIntent.AddPage -> {
                val page = state.page
                // Limit of 10 pages. updatePager uses the same limit for its add flag.
                val canAdd = page.pageCount() < 10
                if (canAdd) {
                    val manager = page.manager
                    // Ids are read from the DoodleBoardManager singleton's store, not from
                    // page.manager's store.
                    val latestList = DoodleBoardManager.getInstance().boardStore
                    // Raises maxId to the largest numeric id and skips null and non-numeric ids.
                    // With ids 3, 7 and abc and a maxId of 5, maxId becomes 7, so the new board
                    // gets id 8.
                    for (info in latestList.boards) {
                        val id = info.boardId
                        if (id != null) {
                            try {
                                val parsed = id.toLong()
                                if (parsed > latestList.maxId) {
                                    latestList.maxId = parsed
                                }
                            } catch (e: NumberFormatException) {
                                // ignore non-numeric ids
                            }
                        }
                    }
                    latestList.maxId += 1L
                    val boardId = latestList.maxId.toString()
                    val info = BoardInfo(boardId)
                    manager.boardStore.add(info)
                    val boardList = manager.boardStore
                    // Under the boards lock, appends the board and calls onChanged only if getById
                    // still cannot find the id after the add above.
                    synchronized(boardList.boards) {
                        if (boardList.getById(info.boardId) == null) {
                            boardList.boards.add(info)
                            boardList.onChanged()
                        }
                    }
                    EditorEvents.notifyBoardsChanged()
                    // Switches to the new board with mode -1, after listeners have been told the
                    // board list changed.
                    manager.switchBoard(-1, boardId)
                }
                if (canAdd) {
                    syncPageState()
                    updatePager()
                }
                return true
            }
            is PageIntent.GoToPage -> {
                // Refreshes only when switchTo reports a change.
                if (state.page.switchTo(intent.page)) {
                    syncPageState()
                    updatePager()
                }
                return true
            }
            is PageIntent.SwitchToPage -> {
                val page = state.page
                // Always targets index 0, whatever the intent carries.
                if (page.switchTo(0)) {
                    syncPageState()
                    updatePager()
                }
                return true
            }
            is PageIntent.DeletePage -> {
                try {
                    // unlock runs in finally, so the lock is released even if delete throws or the
                    // coroutine is cancelled during delay.
                    pager.lock()
                    if (state.page.delete(intent.index)) {
                        syncPageState()
                        updatePager()
                        // Rebuilds the page list for the new board set, then waits 500 ms while
                        // still holding the lock.
                        store.dispatch(PageIntent.NextPage)
                        delay(500L)
                    }
                } finally {
                    pager.unlock()
                }
                return true
            }
            is PageIntent.PreviousPage -> {
                try {
                    pager.lock()
                    delay(500L)
                    val page = state.page
                    // A result above zero means pages were reset. The pager then shows position 1
                    // of 1 with add enabled and previous and next disabled, matching the flag
                    // order in updatePager.
                    if (page.resetPages() > 0) {
                        syncPageState()
                        pager.update(1, 1, true, false, false)
                        store.dispatch(PageIntent.NextPage)
                    }
                } finally {
                    pager.unlock()
                }
                return true
            }
            is PageIntent.RenamePage -> {
                // Only refreshes the pager counters. The model is not changed here.
                updatePager()
                return true
            }
            is PageIntent.NextPage -> {
                val pages = ArrayList<PageInfo>()
                val page = state.page
                val total = page.pageCount()
                val currentIndex = page.currentIndex()
                val infoList = ArrayList<BoardInfo?>()
                val countList = page.pageCount()
                // Boards missing from the store are kept as null, so each entry stays at its
                // page index.
                for (i in 0 until countList) {
                    // getByIndex may return null.
                    infoList.add(page.boardStore().getByIndex(i))
                }
                for (i in 0 until total) {
                    val info = infoList.getOrNull(i)
                    // Pages without a board are skipped, so the list can be shorter than total.
                    // With current index 1 of 3, it gets indices 0 to 2, numbered 1 to 3, and only
                    // the second is marked current.
                    if (info != null) {
                        val boardId = info.boardId
                        pages.add(PageInfo(boardId, i, i + 1, i == currentIndex))
                    }
                }
                pager.setPages(pages)
                return true
            }
            else -> return false
        }
    }

    /**
     * Pushes the current window color and texture to the pager with reason PageSwitch. A texture
     * value that matches no TextureType becomes NONE. Any exception is swallowed, so page changes
     * go on without this refresh.
     */
    fun syncPageState() {
        val reason = EditorAction.ChangeReason.PageSwitch
        try {
            val value = state.drawing.currentWindowColor()
            val textureId = state.drawing.currentTextureValue()
            val textures = TextureType.values()
            val match = textures.firstOrNull { it.value == textureId }
            val texture = match ?: TextureType.NONE
            pager.notifyChange(value, texture, reason)
        } catch (e: Exception) {
            // ignore
        }
    }

    fun updatePager() {
        val page = state.page
        val position = page.currentIndex() + 1
        // The position is 1-based. With index 0 of 3 pages this gives position 1, add enabled,
        // previous disabled and next enabled. At 10 pages, add is disabled.
        pager.update(position, page.pageCount(), page.pageCount() < 10, page.currentIndex() > 0, page.currentIndex() < page.pageCount() - 1)
    }
}
