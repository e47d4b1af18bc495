package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件迁移工具
 *
 * 互斥锁防止并发执行
 */
class FileMigrationTool {

    /**
     * Runs on Dispatchers.IO; a caller that fails to get the lock gets an all-zero result rather
     * than waiting.
     */
    suspend fun migrate(): MigrationResult = withContext(Dispatchers.IO) {
        // 此迁移最多由一个线程同时运行
        if (migrationLock.tryLock()) {
            try {
                migrateInternal()
            } finally {
                // 释放获得的锁
                migrationLock.unlock()
            }
        } else {
            // Another migration is already in progress.
            MigrationResult(0, 0, 0, 0, emptyList())
        }
    }


}
