package unnamed

import kotlin.coroutines.cancellation.CancellationException

/**
 * 获取当前加载的文件名
 */
suspend fun FileBusiness.getCurrentLoadedFileName(): String? {
    // Any exception other than cancellation, or no current file id, yields null instead of throwing.
    return try {
        val boardId = fileIdProvider.currentFileId()
        if (boardId == null) return null

        fileRepository.getFileById(boardId.toString()).getOrNull()?.name
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
