package unnamed

/**
 * Sealed, so a when over these five states can be exhaustive.
 */
internal sealed class DownloadState {
    object Pending : DownloadState()

    data class Downloading(
        val currentBytes: Long,
        val totalBytes: Long,
        val progress: Int
    ) : DownloadState()

    data class Success(val apkPath: String) : DownloadState()

    data class Failed(val error: String) : DownloadState()

    object Idle : DownloadState()
}
