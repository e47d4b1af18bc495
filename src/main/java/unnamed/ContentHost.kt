package unnamed

/**
 * Contract for a host that receives composable content through setContent.
 */
interface ContentHost {
    fun dispose()
    fun isValid(): Boolean
    fun hasInvalidations(): Boolean
    fun setContent(content: @Composable () -> Unit)
}
