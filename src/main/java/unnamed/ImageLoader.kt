package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/** The image jobs' business object in BusinessContainer: the shown page saved to the gallery or shared. */
class ImageLoader(val context: Context) {

    /**
     * Renders the shown page, with its background or as the strokes alone (a signature PNG), into the gallery; a
     * system share then offers the saved image to other apps.
     */
    fun performOperation(type: ImageOperationType, withBackground: Boolean): Result2 {
        val manager = DoodleBoardManager.getInstance()
        val board = manager.currentBoard ?: return Result2.Error("图片生成失败")
        // Without the background it is the engine's signature image.
        val saved = if (withBackground) {
            val options = ExportOptionsFactory.shareOptions()
            val bitmap = manager.boardRenderer.exporter.render(board, options) ?: return Result2.Error("图片生成失败")
            ImageSaver.save(context, bitmap, options, BoardRenderer.fileNameFor(options.sourceType)).also { bitmap.recycle() }
        } else {
            manager.saveCurrentBoardImage()
        }
        if (saved.isEmpty()) return Result2.Error("图片保存失败")
        if (type == ImageOperationType.SAVE_TO_GALLERY) return Result2.Success("图片已保存到图库")
        val uri = if (saved.startsWith("content:")) Uri.parse(saved) else Uri.fromFile(File(saved))
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (withBackground) "image/jpeg" else "image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Result2.Success("分享成功")
    }
}
