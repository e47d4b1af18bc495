package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Shared no-op text callback for places where one is required.
 */
internal object EmptyStringCallback : Lambda<Unit>(1), (String) -> Unit {
    // Ignores the text.
    override operator fun invoke(text: String) {
    }
}
