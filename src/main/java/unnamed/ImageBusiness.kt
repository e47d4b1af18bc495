package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The image jobs' business object in BusinessContainer, written from its callers: ImageOperationCoroutine saves the
 * shown page through [imageSaver], or generates it (GenerateImageContinuation) and hands it to the system share.
 */
class ImageBusiness(val context: Context, val imageSaver: SaveBusiness) {

    suspend fun performOperation(operation: ImageOperationType, saveToGallery: Boolean): Result2 =
        ImageOperationCoroutine(operation, saveToGallery, this).run()

    suspend fun generateImage(cached: Boolean): String? = GenerateImageContinuation(cached, this).generate()

    /** Shares the generated image; ShareToSystemContinuation is the frame that shareToSystem runs in. */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveToGallery(path: String): Any? = suspendCoroutineUninterceptedOrReturn {
        shareToSystem(path, ShareToSystemContinuation(this, it as Continuation<ShareToSystemContinuation>))
    }

    /** Offers the image at [path] (a content uri or a file) to other apps; it does not suspend, so a resume has none. */
    fun shareToSystem(path: String?, continuation: Continuation<*>): Any? {
        if (path == null) return Unit
        // A plain file (Android 9 and older keep the image in Pictures/Doodle) goes out through the FileProvider, as
        // Android 7 and later refuse a file uri in an intent.
        val uri = if (path.startsWith("content:")) Uri.parse(path)
        else FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val send = Intent(Intent.ACTION_SEND)
            .setType(context.contentResolver.getType(uri) ?: "image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return Unit
    }
}
