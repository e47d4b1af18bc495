/*
 * Checks that the undo/redo bar offset saved through PenSettingsStore is read back, and that an
 * offset outside the screen is not kept.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UndoBarPositionTest {
    private val store = PenSettingsStore(RuntimeEnvironment.getApplication())

    @Test
    fun savedPositionIsRestored() = runBlocking {
        assertEquals(Pair(0f, 0f), store.getUndoRedoOffset())
        // The save call returns a block, which is run at once with the runBlocking scope.
        store.saveUndoRedoPositionBlock(0.25f, 0.75f)(this)
        // A fresh store reads the offset back, so it outlives the instance that wrote it.
        assertEquals(Pair(0.25f, 0.75f), PenSettingsStore(RuntimeEnvironment.getApplication()).getUndoRedoOffset())
    }

    @Test
    fun positionOutsideTheScreenIsDropped() = runBlocking {
        // A y of 1.2 lies past 1, outside the screen.
        store.saveUndoRedoPositionBlock(0.5f, 1.2f)(this)
        assertEquals(Pair(0f, 0f), store.getUndoRedoOffset())
        // Dropping clears both keys, so the next start uses the default place.
        assertEquals(false, RuntimeEnvironment.getApplication().getSharedPreferences("doodle_sp", 0).contains("undo_redo_offset_x"))
    }
}
