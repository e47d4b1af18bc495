/*
 * Renders the default SaveBusiness instance's current board with signature export options, saves
 * the bitmap through ImageSaver and returns the saved path.
 */
package unnamed

import android.graphics.Bitmap

class SignatureSaveCoroutine(
    private val saver: SaveBusiness,
    private val path: String
) {
    // 将当前画板渲染为签名图片并保存，失败时返回空字符串
    fun run(): String {
        val bw = SaveBusiness.getDefaultInstance()
        val board = bw.currentBoard
        // Stays empty when there is no board, the render returns null, anything is thrown, or the
        // save yields a null path.
        var savedPath = ""
        if (board != null) {
            val renderer = bw.boardRenderer
            val options = ExportOptionsFactory.signatureOptions()
            val result = try {
                val bitmap: Bitmap? = renderer.exporter.render(board, options)
                if (bitmap == null) {
                    BoardRenderer.ExportResult(null)
                } else {
                    val extension = BoardRenderer.fileNameFor(options.sourceType)
                    val saved = ImageSaver.save(renderer.context, bitmap, options, extension)
                    bitmap.recycle()
                    BoardRenderer.ExportResult(saved)
                }
            } catch (e: OutOfMemoryError) {
                BoardRenderer.ExportResult(null)
            } catch (e: SecurityException) {
                BoardRenderer.ExportResult(null)
            } catch (e: Exception) {
                BoardRenderer.ExportResult(null)
            }
            result.path?.let { savedPath = it }
        }
        return savedPath
    }
}
