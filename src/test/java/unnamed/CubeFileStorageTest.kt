/*
 * Checks crash recovery for staged writes, where each write keeps a row in the cube stage table
 * with its temp path, state and backup path. The first test builds three half-done stages by hand,
 * closes the database to act as a restart, and runs recovery on a new instance. The second test
 * checks that recovery started later does not touch a stage that is still open.
 */
package unnamed

import com.tool.doodle.data.database.DoodleDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CubeFileStorageTest {
    /**
     * The database is a process-wide singleton, so it is closed after each test and the next
     * test's application opens it fresh.
     */
    @After
    fun closeDatabase() = closeDoodleDatabase()

    @Test
    fun recoveryAfterInterruptedCommitRestoresOldFileAndDropsStagedWrite() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Saves "v1" as a real board, giving a live file for the staged write to replace.
        val saved = DatabaseFileRepository(app).saveBoard("doc", "v1", 0, 1, 0, null).getOrThrow()
        val dao = DoodleDatabase.getDatabase(app).cubeStageDao()
        val storage = CubeFileStorage(app, dao)
        val target = storage.resolveFile(saved.path)
        // A commit cut off after the old file went to backup and the new one into place.
        storage.writeStaged(saved.path, "v2".toByteArray())
        val row = dao.getAll().single()
        val backup = File(storage.rootDir, "backup/b.bak")
        // Moves the old file to backup by hand, as the commit would.
        assertTrue(target.renameTo(backup))
        // Marks the row PREPARED with its backup path, as it stands partway through a commit.
        dao.update(row.copy(state = CubeStageState.PREPARED.value, backupPath = backup.absolutePath))
        // Puts the new bytes in place, so at this point the target reads "v2".
        assertTrue(File(row.tempPath).renameTo(target))
        // A write staged but never committed.
        storage.writeStaged("boards/other.cube", "x".toByteArray())
        val staged = dao.getAll().first { it.relativePath == "boards/other.cube" }
        // A commit cut off before the old file went to backup: it stays.
        val kept = storage.resolveFile("boards/kept.cube").apply { writeText("old") }
        storage.writeStaged("boards/kept.cube", "new".toByteArray())
        dao.update(dao.getAll().first { it.relativePath == "boards/kept.cube" }
            .copy(state = CubeStageState.PREPARED.value, backupPath = File(storage.rootDir, "backup/k.bak").absolutePath))
        // Closing the database stands in for a process restart; the rows stay on disk.
        closeDoodleDatabase()

        val restarted = CubeFileStorage(app, DoodleDatabase.getDatabase(app).cubeStageDao())
        restarted.ensureStageRecovery()
        // The backup is moved back over the new file, so the v2 write is dropped.
        assertEquals("v1", target.readText())
        assertEquals("old", kept.readText())
        assertFalse(File(staged.tempPath).exists())
        // Recovery deletes all three stage rows.
        assertTrue(DoodleDatabase.getDatabase(app).cubeStageDao().getAll().isEmpty())
    }

    @Test
    fun laterInstanceLeavesAStageInFlightAlone() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val dao = DoodleDatabase.getDatabase(app).cubeStageDao()
        // The handle that writeStaged returns is committed only after the second instance's
        // recovery has run.
        val inFlight = CubeFileStorage(app, dao).writeStaged("boards/a.cube", "a".toByteArray())
        CubeFileStorage(app, dao).ensureStageRecovery()
        inFlight.commit()
        // Committed files go under filesDir/cube_storage at their relative path.
        assertEquals("a", File(app.filesDir, "cube_storage/boards/a.cube").readText())
    }
}
