package unnamed

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveImageCoroutine(
    saveBusiness: SaveBusiness,
    fileName: String
): ArrayList<String> {
    val list = ArrayList<String>()
    val instance = SaveBusiness.getDefaultInstance()
    val board = instance.getCurrentBoard()
    if (board != null) {
        val shapes = board.copyShapes()
        if (shapes.isNotEmpty()) {
            val boardRenderer = instance.getBoardRenderer()
            val options = ExportOptionsFactory.shareOptions()
            // Render or save failures, including OutOfMemoryError, give an empty string, so
            // nothing is added.
            val str = try {
                val bmp = boardRenderer.renderer.render(board, options)
                bmp?.let { _bmp ->
                    FileUtils.saveBitmap(boardRenderer.context, fileName, _bmp)
                } ?: ""
            } catch (e: OutOfMemoryError) {
                ""
            } catch (e: Exception) {
                ""
            }
            if (!TextUtils.isEmpty(str)) {
                list.add(str)
            }
        }
    }
    if (list.isEmpty()) {
        return list
    }
    // Flags are cleared on Main only after at least one image was saved; on failure they are kept.
    withContext(Dispatchers.Main) {
        SaveBusiness.getDefaultInstance().getFlags().clear()
    }
    list.size
    return list
}
