package unnamed

/**
 * A single shared instance, so the default callback is the same object on every call.
 */
internal object NoOpFileCallback : (FileInfo) -> Unit {
    override fun invoke(file: FileInfo) {
        // 无操作
    }
}
