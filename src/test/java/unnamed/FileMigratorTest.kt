/*
 * Checks FileMigrator moving legacy .df files from filesDir/cctool/doodleFile into repository
 * rows. Each legacy file is the SDK board JSON with an appMetadata object added; migration turns
 * the metadata into row fields, keeps the rest as the content, and deletes the old file. A second
 * legacy file with the same content is skipped by its hash.
 */
package unnamed

import com.tool.baselib.BaseApplication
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
class FileMigratorTest {
    private val app = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * The SDK JSON on its own, which is what the repository should give back after migration.
     */
    private val sdkJson = "{\"boardId\":\"b2\",\"boardList\":[{\"boardId\":\"b1\"},{\"boardId\":\"b2\"}]}"

    @After
    fun closeDatabase() = closeDoodleDatabase()

    private fun writeLegacy(name: String): File =
        File(app.filesDir, "cctool/doodleFile/$name.df").apply {
            parentFile!!.mkdirs()
            // Drops the closing brace and appends appMetadata, so the file is the SDK JSON plus
            // one extra key.
            writeText(sdkJson.dropLast(1) + ",\"appMetadata\":{\"backgroundColor\":5,\"pageCount\":2,\"currentPageIndex\":1,\"version\":3,\"saveTime\":1000,\"appVersion\":\"2.0\"}}")
        }

    @Test
    fun legacyFileBecomesLiveRowWithCubeFile() = runBlocking {
        val legacy = writeLegacy("Sketch@@u1")
        val migrator = FileMigrator(app)
        assertTrue(migrator.needsMigration())
        assertEquals(1, migrator.migrateAll().successCount)
        assertFalse(legacy.exists())
        val repository = DatabaseFileRepository(app)
        val board = repository.listFiles().getOrThrow().single()
        // The name is the part before "@@"; background 5, page count 2, page index 1, version 3
        // and saveTime 1000, which becomes createdAt, come from the metadata.
        assertEquals(listOf("Sketch", "5", "2", "1", "3", "1000"), listOf(board.name, "${board.backgroundColor}", "${board.pages}", "${board.currentPageIndex}", "${board.version}", "${board.createdAt}"))
        // The content comes back without the appMetadata key.
        assertEquals(sdkJson, repository.loadFile(board.id).getOrThrow())
    }

    @Test
    fun legacyCopyOfMigratedContentIsFoundByHashAndSkipped() = runBlocking {
        writeLegacy("First@@u1")
        FileMigrator(app).migrateAll()
        // Same content under another name, so it has the same hash as the file already migrated.
        val copy = writeLegacy("Copy@@u2")
        val result = FileMigrator(app).migrateAll()
        // The copy is counted as skipped, not as a success, and is still deleted.
        assertEquals(listOf(1, 0), listOf(result.skippedCount, result.successCount))
        assertFalse(copy.exists())
        assertEquals(1, DatabaseFileRepository(app).listFiles().getOrThrow().size)
    }
}
