/*
 * Stages a byte payload as a temporary file and records it as a staged row in the stage table,
 * then logs an analytics event and returns a handle wrapping that row.
 */
package unnamed

import com.tool.doodle.data.database.dao.CubeStageDao
import com.tool.doodle.data.database.entity.CubeStageEntity

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class StageWriteCoroutine(
    val storage: CubeFileStorage,
    val relativePath: String,
    val stageDao: CubeStageDao,
    val bytes: ByteArray
) {

    suspend fun run(): CubeFileStorage.StageHandle {
        CubeFileStorage.ensureDirectory(storage.tmpDir)
        val id = UUID.randomUUID().toString()
        // The temporary file's name is unique on its own and unrelated to the random stage id.
        val tmp = File.createTempFile("stage_", ".part", storage.tmpDir)
        BufferedOutputStream(FileOutputStream(tmp)).use { stream ->
            stream.write(bytes)
        }
        // The row is inserted only after the stream is closed, so a failed write throws before any
        // row exists.
        val createdAt = System.currentTimeMillis()
        val stageEntity = CubeStageEntity(
            id,
            relativePath,
            tmp.absolutePath,
            null,
            "staged",
            createdAt,
        )
        stageDao.insert(stageEntity)
        AnalyticsTracker.logEvent(
            "cube_stage_created",
            "stageId" to id,
            "relativePath" to relativePath,
            "tempPath" to tmp.absolutePath,
            "bytes" to bytes.size
        )
        return storage.StageHandle(stageEntity)
    }
}
