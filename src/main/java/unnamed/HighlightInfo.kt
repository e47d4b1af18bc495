package unnamed

/**
 * Data class, so equality compares both rectangles by value.
 */
data class HighlightInfo(
    val expandedRect: RectangleBounds,
    val anchorRect: RectangleBounds
)
