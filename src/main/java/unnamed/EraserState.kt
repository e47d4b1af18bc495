/*
 * Holds the eraser size as an immutable value, MEDIUM unless given.
 */
package unnamed

data class EraserState(
    val size: EraserSize = EraserSize.MEDIUM
)
