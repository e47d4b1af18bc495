/*
 * Models a file operation outcome: Success carries a file id, and Failure subtypes cover
 * permission denial, I/O errors and a VIP requirement with a default message.
 */
package unnamed

sealed class FileResult {
    data class Success(val fileId: String) : FileResult()


    sealed class Failure(private val message: String?) : FileResult() {
        data class PermissionDenied protected constructor(val message: String? = null) :  Failure(null)

        data class IoError(val message: String):Failure(message)

        data class VipRequired(val message: String = "\u591a\u753b\u677f\u4fdd\u5b58\u9700\u8981VIP\u4f1a\u5458"):Failure(message)
    }
}
