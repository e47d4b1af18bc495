/*
 * Checks DatabaseFileRepository against the real Room database and the cube_storage directory:
 * saving, listing, renaming, the trash, cleanup and rollback of a failed save. Each board is a
 * file row plus a .cube file whose path is built from the lower-cased name and the row id.
 * Deleting soft-deletes the row and moves the file into trash/. closeDoodleDatabase lets each
 * test's application start from an empty database.
 */
package unnamed

import com.tool.doodle.data.database.DoodleDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseFileRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = DatabaseFileRepository(app)
    private val database = DoodleDatabase.getDatabase(app)
    /**
     * The repository's file root; test assertions read files here directly.
     */
    private val storage = File(app.filesDir, "cube_storage")

    @After
    fun closeDatabase() = closeDoodleDatabase()

    @Test
    fun saveWritesLiveRowAndCubeFileAndOverwritesSameFile() = runBlocking {
        // A null id creates a new row.
        val saved = repository.saveBoard("Sketch", "{\"v\":1}", 7, 2, 1, null).getOrThrow()
        // The path is the lower-cased name, "@@" and the row id, so "Sketch" with id 3 gives
        // "boards/sketch@@3.cube".
        assertEquals("boards/sketch@@${saved.id}.cube", saved.path)
        assertEquals("{\"v\":1}", File(storage, saved.path).readText())
        // Passing the saved id overwrites that row and its file instead of adding a new one.
        val again = repository.saveBoard("Sketch", "{\"v\":2}", 7, 2, 1, saved.id.toLong()).getOrThrow()
        assertEquals(saved.id, again.id)
        assertEquals("{\"v\":2}", repository.loadFile(saved.id).getOrThrow())
        // A finished save leaves no stage rows behind.
        assertTrue(database.cubeStageDao().getAll().isEmpty())
        // The row's content hash follows the latest content: looking up the SHA-256 hex of the
        // second JSON finds the same row.
        val row = database.fileDao().getFileByContentHash(Sha256Hasher.sha256Hex("{\"v\":2}"))!!
        assertEquals(saved.id.toLong(), row.id)
        assertNull(row.cloudId)
    }

    @Test
    fun listShowsLiveFilesNewestFirst() = runBlocking {
        val a = repository.saveBoard("a", "A", 0, 1, 0, null).getOrThrow()
        // The 5 ms pauses give each save its own timestamp, so newest-first order is fixed.
        Thread.sleep(5)
        val b = repository.saveBoard("b", "B", 0, 1, 0, null).getOrThrow()
        Thread.sleep(5)
        val c = repository.saveBoard("c", "C", 0, 1, 0, null).getOrThrow()
        repository.deleteFile(b.id).getOrThrow()
        assertEquals(listOf(c.id, a.id), repository.listFiles().getOrThrow().map { it.id })
    }

    @Test
    fun renameKeepsDataFile() = runBlocking {
        val saved = repository.saveBoard("old", "X", 0, 1, 0, null).getOrThrow()
        assertEquals("new", repository.renameFile(saved.id, "new").getOrThrow().name)
        assertEquals("new", repository.getFileById(saved.id).getOrThrow()!!.name)
        assertEquals("X", repository.loadFile(saved.id).getOrThrow())
    }

    @Test
    fun deleteMovesToTrashAndRestoreBringsBack() = runBlocking {
        val saved = repository.saveBoard("d", "D", 0, 1, 0, null).getOrThrow()
        repository.deleteFile(saved.id).getOrThrow()
        // A soft-deleted row reads as null.
        assertNull(repository.getFileById(saved.id).getOrThrow())
        assertFalse(File(storage, saved.path).exists())
        // The trash copy keeps the file's own name.
        assertTrue(File(storage, "trash/" + File(saved.path).name).exists())
        repository.restoreFile(saved.id).getOrThrow()
        assertEquals("D", repository.loadFile(saved.id).getOrThrow())
    }

    @Test
    fun cleanupRemovesOnlyExpiredTrash() = runBlocking {
        val old = repository.saveBoard("old", "O", 0, 1, 0, null).getOrThrow()
        val kept = repository.saveBoard("kept", "K", 0, 1, 0, null).getOrThrow()
        // Soft-deletes at time 1000, well before the cutoff used below.
        database.fileDao().softDelete(old.id.toLong(), 1_000)
        repository.deleteFile(kept.id).getOrThrow()
        // A cutoff of 2000 catches only the row deleted at 1000; the row deleted just now has a
        // later time and stays.
        assertEquals(1, repository.cleanupExpiredDeletes(2_000).getOrThrow())
        assertEquals(listOf(kept.id.toLong()), database.fileDao().getAllFilesIncludingDeleted().map { it.id })
    }

    @Test
    fun failedSaveHardDeletesItsRow() = runBlocking {
        val boards = File(storage, "boards")
        // Putting a plain file where the boards directory should be makes the file write fail.
        boards.deleteRecursively()
        boards.writeText("not a directory")
        assertTrue(repository.saveBoard("f", "F", 0, 1, 0, null).isFailure)
        // The row inserted for the failed save is hard-deleted and no stage row is left.
        assertTrue(database.fileDao().getAllFilesIncludingDeleted().isEmpty())
        assertTrue(database.cubeStageDao().getAll().isEmpty())
    }
}

/** DoodleDatabase keeps one instance per process; each test's application gets a fresh one. */
fun closeDoodleDatabase() {
    // Reflection reaches the private static instance field; closing it and setting it to null
    // makes the next getDatabase open a new database.
    val field = DoodleDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as DoodleDatabase?)?.close()
    field.set(null, null)
}
