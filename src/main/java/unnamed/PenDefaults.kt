package unnamed

/** The colours a pen offers before the user picks any: black, white, red, orange, yellow, green, blue, purple. */
object PenDefaults {
    val DEFAULT_COLORS = listOf(
        0xFF000000.toInt(), 0xFFFFFFFF.toInt(), 0xFFF44336.toInt(), 0xFFFF9800.toInt(),
        0xFFFFEB3B.toInt(), 0xFF4CAF50.toInt(), 0xFF2196F3.toInt(), 0xFF9C27B0.toInt()
    )
}
