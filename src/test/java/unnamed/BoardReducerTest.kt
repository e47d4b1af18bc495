/*
 * Runs BoardReducer over a default DoodleState and checks both the new state and the ordered
 * intents it returns. Clearing takes two steps: the action only asks for a confirmation, and the
 * confirm or cancel answer closes the dialog.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The home store's rules for clear, the undo bar's position and zoom. */
class BoardReducerTest {
    private val reducer = BoardReducer()
    private val state = DoodleState()

    @Test
    fun clearAsksFirstAndTheAnswerClosesTheDialog() {
        // ClearCanvas clears nothing by itself; it only emits a request for the confirmation
        // dialog.
        assertEquals(
            listOf(EditorIntent.BoardIntent.RequestClearScreen),
            reducer.reduce(state, EditorAction.BoardAction.ClearCanvas)!!.intents
        )
        // The state as it is while the confirmation dialog is open.
        val asking = state.copy(dialog = state.dialog.copy(showClearConfirm = true))
        // Confirming saves the preference, then clears, then refreshes undo/redo, in that order.
        val confirmed = reducer.reduce(asking, EditorAction.ConfirmAction.ConfirmClearWithPreference(true))!!
        assertFalse(confirmed.state.dialog.showClearConfirm)
        assertEquals(
            listOf(
                EditorIntent.BoardIntent.SaveClearScreenPreference(true),
                EditorIntent.BoardIntent.ClearBoard,
                EditorIntent.BoardIntent.RefreshUndoRedo
            ),
            confirmed.intents
        )
        // Cancelling closes the dialog and emits nothing.
        val cancelled = reducer.reduce(asking, EditorAction.ConfirmAction.CancelClear)!!
        assertFalse(cancelled.state.dialog.showClearConfirm)
        assertEquals(emptyList<EditorIntent>(), cancelled.intents)
    }

    @Test
    fun movedUndoBarKeepsAndSavesItsPosition() {
        // The position is given as fractions, 0.2 and 0.8; it goes into the state and into a save
        // intent.
        val moved = reducer.reduce(state, EditorAction.OffsetAction.UpdatePosition(0.2f, 0.8f))!!
        assertEquals(UndoRedoPosition(0.2f, 0.8f), moved.state.undoRedoPosition)
        assertEquals(listOf(EditorIntent.BoardIntent.SaveUndoRedoPosition(0.2f, 0.8f)), moved.intents)
    }

    @Test
    fun zoomControlsResetTheScaleAndFitAlsoThePosition() {
        // Any scale other than 1 will do; 2.5 lets the reset be seen.
        val zoomed = state.copy(board = state.board.copy(currentScale = 2.5f))
        val reset = reducer.reduce(zoomed, EditorAction.ZoomAction.ResetZoom)!!
        assertEquals(1.0f, reset.state.board.currentScale)
        assertEquals(listOf(EditorIntent.BoardIntent.ResetScale), reset.intents)
        // FitZoom emits the same scale reset plus a position reset, in that order.
        assertEquals(
            listOf(EditorIntent.BoardIntent.ResetScale, EditorIntent.BoardIntent.ResetPosition),
            reducer.reduce(zoomed, EditorAction.ZoomAction.FitZoom)!!.intents
        )
    }
}
