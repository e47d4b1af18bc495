package unnamed

/**
 * Shared, stateless factory; each invoke reads the current color again.
 */
class ConditionalValueFactory : Function0<Any> {
    override fun invoke(): Any {
        val color = ColorSource.color
        // Falls back to the unspecified style when no color is set
        return if (color != Color2.unspecified) ColorForegroundStyle(color) else ForegroundStyle.Unspecified
    }
    companion object {
        val instance = ConditionalValueFactory()
    }
}
