package unnamed

/** The pen settings in the pen preferences file, one key per pen type and field. */
class PenRepository(val penPrefs: DoodlePenPrefs) {
    /** Stores the current pen type and every type's config, then marks that a state was saved. */
    fun savePenState(penState: PenSettings) {
        val editor = penPrefs.prefs.edit().putString("current_pen_type", penState.penType.name)
        penState.customColors.forEach { (penType, config) ->
            editor.putInt(buildKey(penType, "color"), config.color)
                .putFloat(buildKey(penType, "size"), config.size)
                .putInt(buildKey(penType, "alpha"), config.alpha)
                .putString(buildKey(penType, "custom_colors"), config.customColors.joinToString(","))
        }
        editor.putBoolean("has_saved_state", true).commit()
    }

    fun saveColorPickerTab(tab: ColorPickerTab) {
        penPrefs.prefs.edit().putString("color_picker_tab", tab.name).apply()
    }

    fun saveFavoriteColors(colors: List<Int>) = penPrefs.putColorList("favorite_colors", colors)

    companion object {
        fun buildKey(penType: PenType, field: String): String = "pen_${penType.name.lowercase()}_$field"
    }
}
