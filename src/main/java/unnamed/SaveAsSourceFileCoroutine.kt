/*
 * Saves the current boards as a source file. Multi-page saves without the MULTI_PAGE feature are
 * refused, then all boards are serialized to JSON, the page count and current index are worked
 * out, and the repository writes the file. On success the main dispatcher records the returned id
 * and clears the shared flags. A failed save result or any exception becomes an IoError instead of
 * propagating.
 */
package unnamed

import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

    /**
     * 另存为源文件
     */
    suspend fun saveAsSourceFile(
        pageSet: PageState,
        boardId: Int,
        repository: SaveBusiness,
        sourceId: String?,
        saveAs: Boolean = false
    ): FileResult {
        return try {
            Integer.toHexString(boardId)
            val totalPages = pageSet.totalPages
            val pageList = pageSet.pageList

            // 检查是否需要 VIP 权限
            if (totalPages > 1) {
                // Single-page saves skip this check.
                if (!VipFeatureManager.canUse(VipFeature.MULTI_PAGE)) {
                    return FileResult.Failure.VipRequired()
                }
            }

            // 直接调用SDK的sdkJsonData()
            val realJsonData = SaveBusiness.getDefaultInstance().serializeBoards()

            // 从JSON计算总页数
            val jsonPageCount = try {
                val root = JSONObject(realJsonData)
                // Prefers the boards array, then boardList, and counts 1 when neither is present;
                // unparsable JSON falls back to the page list size, at least 1.
                val boardsArray = root.optJSONArray("boards")
                    ?: root.optJSONArray("boardList")
                boardsArray?.length() ?: 1
            } catch (e: Exception) {
                pageList.size
                maxOf(1, pageList.size)
            }
            
            // indexOfFirst gives -1 when no page is current; then the one-based currentPage
            // gives the index, clamped to page 0.
            val currentBoardIndex = pageList.indexOfFirst { it.isCurrent }
            // With no current page and currentPage 3 this gives 2; currentPage 0 clamps to 0.
            val adjustedCurrentIndex = maxOf(0, if (currentBoardIndex >= 0) currentBoardIndex else pageSet.currentPage - 1)

            val result = repository.repository.saveBoard(
                fileName = sourceId ?: "",
                drawingData = realJsonData,
                backgroundColor = boardId,
                pageCount = jsonPageCount,
                currentPageIndex = adjustedCurrentIndex,
                // Save-as makes a new row (a blank name gets a generated one), which the board goes on as
                fileId = if (saveAs) null else repository.fileIdManager.currentFileId()
            ).getOrElse {
                // Returns from the whole function; a null message shows 未知错误.
                return FileResult.Failure.IoError("保存失败: ${it.message ?: "未知错误"}")
            }

            Integer.toHexString(boardId)
            withContext(Dispatchers.Main) {
                // A non-numeric id is passed on as null.
                repository.fileIdManager.update(result.id.toLongOrNull())
                // 保存成功后清理缓存
                SaveBusiness.getDefaultInstance().flags.clear()
            }
            FileResult.Success(result.id)
        } catch (e: Exception) {
            FileResult.Failure.IoError("保存异常: ${e.message ?: "未知错误"}")
        }
    }
