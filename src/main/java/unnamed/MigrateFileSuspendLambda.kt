/*
 * Points a file entity at a new page id and data path, saves it, then commits the staged storage.
 */
package unnamed

import com.tool.doodle.data.database.entity.FileEntity

internal suspend fun MigrateFileSuspendLambda(
    content: FileEntity, newPage: Long,
    newPageId: String,
    migrator: FileMigrator,
    handle: CubeFileStorage.StageHandle
) {
    val newContent = content.copy(id = newPage, dataPath = newPageId)
    migrator.fileDao.update(newContent)
    
    // Runs only after the update returns, so a throwing update leaves the stage uncommitted.
    handle.commit()
}
