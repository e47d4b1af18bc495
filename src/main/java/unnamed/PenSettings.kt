package unnamed

/**
 * The pen state: the active pen type and each type's config.
 */
data class PenSettings(
    val id: Int = 1,
    val penType: PenType = PenType.STEEL_PEN,
    val customColors: Map<PenType, PenConfig> = PenType.values().associateWith { it.defaultConfig }
) {
    fun config(): PenConfig = customColors[penType] ?: penType.defaultConfig
    fun color(): Int = config().color
    fun size(): Float = config().size
}
