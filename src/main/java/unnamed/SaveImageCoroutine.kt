/*
 * Renders the current board with share export options and saves the bitmap through ImageSaver. It
 * returns a list holding the saved path, or an empty list when there is no board, the board has no
 * shapes, or rendering or saving fails. Only after a successful save are the default instance's
 * flags cleared, on the main dispatcher.
 */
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
    val board = instance.currentBoard
    if (board != null) {
        val shapes = board.copyShapes()
        if (shapes.isNotEmpty()) {
            val boardRenderer = instance.boardRenderer
            val options = ExportOptionsFactory.shareOptions()
            // OutOfMemoryError is not an Exception, so it needs its own catch to fall back to an
            // empty path as well.
            val str = try {
                val bmp = boardRenderer.exporter.render(board, options)
                bmp?.let { _bmp ->
                    ImageSaver.save(boardRenderer.context, _bmp, options, fileName)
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
    // Flags are cleared on the main thread, and only when a path was produced.
    withContext(Dispatchers.Main) {
        SaveBusiness.getDefaultInstance().flags.clear()
    }
    list.size
    return list
}
