package unnamed

/**
 * Shared no-op text callback for places where one is required.
 */
internal object EmptyStringCallback : LambdaBase(1), (String) -> Unit {
    // Ignores the text.
    override operator fun invoke(text: String) {
    }
}
