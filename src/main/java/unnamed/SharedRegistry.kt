package unnamed

/**
 * Process-wide registry that RenderHelper.attachContext creates once.
 */
class SharedRegistry {
    companion object {
        @JvmField
        var instance: SharedRegistry? = null
    }
}
