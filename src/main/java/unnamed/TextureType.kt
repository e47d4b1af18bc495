package unnamed

/**
 * Board texture. value is the engine's code (PageRenderer: 0 none, 1 dots, 2 grid, 3 lines).
 */
enum class TextureType(val value: Int) {
    NONE(0),
    DOTS(1),
    GRID(2),
    LINES(3)
}
