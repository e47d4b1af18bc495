/*
 * Deletes the files inside two legacy cctool folders (thumbnails under the cache dir, doodleImage
 * under the files dir), removes each folder, and returns how many files were deleted.
 */
package unnamed

import android.util.Log
import java.io.File

/**
 * 清理旧的缩略图缓存
 */
suspend fun FileMigrator.clearOldThumbnailCache(): Int {
    return try {
        var deletedCount = 0

        // 清理旧缓存目录
        val oldCacheDir = File(context.cacheDir, "cctool/thumbnails")
        if (oldCacheDir.exists() && oldCacheDir.isDirectory) {
            oldCacheDir.listFiles()?.forEach { file ->
                if (file.delete()) {
                    deletedCount++
                }
            }
            // Only direct children are deleted, so a non-empty subfolder fails to delete, is not
            // counted, and keeps this folder in place.
            oldCacheDir.delete()
            oldCacheDir.toString()
        }

        // 清理旧图片目录
        val oldDocPreviewDir = File(context.filesDir, "cctool/doodleImage")
        if (oldDocPreviewDir.exists() && oldDocPreviewDir.isDirectory) {
            oldDocPreviewDir.listFiles()?.forEach { file ->
                if (file.delete()) {
                    deletedCount++
                }
            }
            oldDocPreviewDir.delete()
            oldDocPreviewDir.toString()
        }

        Log.d("FileMigrationTool", "Thumbnail cache cleanup completed: deleted $deletedCount files")
        deletedCount

    } catch (e: Exception) {
        Log.e("FileMigrationTool", "Failed to clear thumbnail cache", e)
        // Any exception discards the running count, so 0 is returned even if files were already
        // deleted.
        0
    }
}
