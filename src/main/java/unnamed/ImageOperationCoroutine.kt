/*
 * Runs one image operation and reports the outcome as a Result2 carrying a user-facing message.
 * Saving either calls the saver directly or runs a signature save with a fresh file name on the IO
 * dispatcher, while sharing generates the image on IO first. Any Exception thrown on the way
 * becomes an error result instead of escaping run.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageOperationCoroutine(
    val operation: ImageOperationType,
    val saveToGallery: Boolean,
    val business: ImageBusiness
) {

    suspend fun run(): Result2 {
        return try {
            when (operation) {
                ImageOperationType.SAVE_TO_GALLERY -> {
                    val bitmap = if (saveToGallery) {
                        business.imageSaver.saveAsImage()
                    } else {
                        val imageSaver = business.imageSaver
                        val fileName = imageSaver.repository.generateFileName()
                        withContext(Dispatchers.IO) {
                            SignatureSaveCoroutine(imageSaver, fileName).run()
                        }
                    }
                    // Both save paths count any non-null result as success, with the message
                    // chosen by the same flag that picked the path.
                    if (bitmap != null) {
                        Result2.Success(if (saveToGallery) "图片已保存到图库" else "已保存到图库")
                    } else {
                        Result2.Error("图片生成失败")
                    }
                }
                ImageOperationType.SYSTEM_SHARE -> {
                    val bitmap = withContext(Dispatchers.IO) {
                        business.generateImage(saveToGallery)
                    }
                    // A failed generation gives an empty path, which is no image to share.
                    if (!bitmap.isNullOrEmpty()) {
                        business.saveToGallery(bitmap)
                        Result2.Success("分享成功")
                    } else {
                        Result2.Error("图片生成失败")
                    }
                }
            }
        } catch (e: Exception) {
            Result2.Error(e.message ?: "操作失败")
        }
    }
}
