/*
 * Suspend action that updates the file entity through the repository's DAO and only then commits
 * the stage handle; an update that throws skips the commit.
 */
package unnamed

import com.tool.doodle.data.database.entity.FileEntity

/**
 * 更新文件记录后调用 [CubeFileStorage.StageHandle.commit]。
 */
private class InsertFileWithDbUpdate(
    private val repository: DatabaseFileRepository,
    private val entity: FileEntity,
    private val callback: CubeFileStorage.StageHandle,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.fileDao.update(entity)
        callback.commit()
    }
}
