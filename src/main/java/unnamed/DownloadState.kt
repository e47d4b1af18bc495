package unnamed

/**
 * Sealed, so a when over these six states can be exhaustive.
 */
sealed class DownloadState {
    object Pending : DownloadState()

    data class Downloading(
        val downloadedBytes: Long,
        val totalBytes: Long,
        val progressPercent: Int
    ) : DownloadState()

    data class Success(val apkPath: String) : DownloadState()

    data class Install(val apkPath: String) : DownloadState()

    data class Failed(val error: String) : DownloadState()

    object Idle : DownloadState()
}
