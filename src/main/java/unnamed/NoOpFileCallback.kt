package unnamed

/**
 * A singleton Board callback that ignores its argument; it is FileList's default long-press
 * handler.
 */
internal object NoOpFileCallback : (Board) -> Unit {
    override fun invoke(file: Board) {
        // 无操作
    }
}
