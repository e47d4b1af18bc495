package unnamed

/**
 * The pen state: the tool mode (1 pen drawing, 2 erasing), the active pen type and each type's
 * config.
 */
data class PenSettings(
    val toolMode: Int = 1,
    val penType: PenType = PenType.STEEL_PEN,
    val customColors: Map<PenType, PenConfig> = PenType.values().associateWith { it.defaultConfig },
    val colorPickerTab: ColorPickerTab = ColorPickerTab.GRID,
    val favoriteColors: List<Int> = PenDefaults.DEFAULT_COLORS,
    val colorPickerVisible: Boolean = false,
    // The colour picker's colour until it is confirmed, and the favourite it edits (null: a new colour)
    val pickedColor: Int? = null,
    val editIndex: Int? = null
) {
    val penConfig: PenConfig get() = customColors[penType] ?: penType.defaultConfig

    fun config(): PenConfig = penConfig
    fun color(): Int = penConfig.color
    fun size(): Float = penConfig.size
    /** The favourite colours as the pen options' swatches, and which holds the pen's colour (-1 if none). */
    fun palette(): Palette = Palette(favoriteColors, favoriteColors.indexOf(color()))

    data class Palette(val colors: List<Int>, val selectedIndex: Int)
}
