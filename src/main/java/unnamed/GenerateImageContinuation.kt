/*
 * Produces a file path for the current doodle board's image, as a suspend call that returns a
 * String or null. With cached set, it renders the board using share export options, saves the
 * bitmap and returns the saved path. Otherwise it defers to the manager's saveCurrentBoardImage.
 */
package unnamed

import android.graphics.Bitmap

class GenerateImageContinuation(
    private val cached: Boolean,
    private val imageBusiness: ImageBusiness,
) {

    suspend fun generate(): String? {
        return try {
            if (cached) {
                val app = DoodleBoardManager.getInstance()
                var path = ""
                val currentBoard = app.currentBoard
                if (currentBoard != null) {
                    val exporter = app.boardRenderer
                    val options = ExportOptionsFactory.shareOptions()
                    // Rendering or saving failures leave the path empty
                    try {
                        val bitmap: Bitmap? = exporter.exporter.render(currentBoard, options)
                        if (bitmap != null) {
                            val suffix = BoardRenderer.fileNameFor(options.sourceType)
                            val savedPath = try {
                                ImageSaver.save(exporter.context, bitmap, options, suffix)
                            } finally {
                                // The bitmap is recycled whether save returns or throws, so path
                                // is assigned only after a successful save.
                                bitmap.recycle()
                            }
                            path = savedPath
                        }
                    } catch (e: OutOfMemoryError) {
                    } catch (e: Exception) {
                    }
                }
                // This is an empty string when there is no current board, render returns null, or
                // rendering or saving failed.
                path
            } else {
                val app = DoodleBoardManager.getInstance()
                val f = app.saveCurrentBoardImage()
                f
            }
        } catch (e: Exception) {
            // Null comes only from exceptions that escape the inner handlers, such as those thrown
            // by getInstance or saveCurrentBoardImage.
            null
        }
    }


}
