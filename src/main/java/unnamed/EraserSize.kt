package unnamed

/** size is the stored value; dp is the eraser width in dp. */
enum class EraserSize(val size: Int, val dp: Float) {
    EXTRA_SMALL(0, 10.0f),
    SMALL(1, 20.0f),
    MEDIUM(2, 30.0f),
    LARGE(3, 50.0f)
}
