/*
 * Reads pen, board and control-panel settings from several preference stores and turns them into
 * typed values with defaults. Board settings come from prefs and pen settings from the
 * PenRepository's own preferences, while control offsets and visibility are read through SpUtils.
 * Read errors from SpUtils fall back to defaults instead of propagating. getBoardSettings writes
 * values back for missing keys, so later reads return the same values.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

class PenSettingsStore(context: Context) {
    /**
     * Keeps the application context rather than the caller's, so the store does not hold on to a
     * short-lived context such as an activity.
     */
    val context: Context = context.applicationContext
    val prefs: SharedPreferences =
        this.context.getSharedPreferences("doodle_pen_settings_prefs", Context.MODE_PRIVATE)
    private val penRepository = PenRepository(DoodlePenPrefs(this.context))
    val penPreferences: PenRepository get() = penRepository

    /**
     * Returns false without reading the stored flag when VipFeatureManager denies
     * SHOW_CONTROL_PANEL for the current VIP status. Otherwise it returns the stored flag, or
     * false if the flag is missing, is not a Boolean, or the read throws.
     */
    fun isScaleControlPanelVisible(): Boolean {
        var isVisible = false
        try {
            val isVipActive = AccountSession.getInstance().isVip()
            if (!VipFeatureManager.checkCanUseFeature(VipFeature.SHOW_CONTROL_PANEL, isVipActive)) {
                return false
            }
            isVisible = SpUtils.get(
                context,
                "scale_control_panel_visible",
                false
            ) as? Boolean ?: false
        } catch (e: Exception) {
            e.message
        }
        return isVisible
    }

    /**
     * Each axis is read separately, so a missing, non-Float or failing read gives 0f for that axis
     * only.
     */
    fun getScaleControlOffset(): Pair<Float, Float> {
        val offsetX = try {
            SpUtils.get(context, "scale_control_offset_x", 0f) as? Float ?: 0f
        } catch (e: Exception) {
            e.message
            0f
        }
        val offsetY = try {
            SpUtils.get(context, "scale_control_offset_y", 0f) as? Float ?: 0f
        } catch (e: Exception) {
            e.message
            0f
        }
        return Pair(offsetX, offsetY)
    }

    fun getUndoRedoOffset(): Pair<Float, Float> {
        // Both keys must exist in the doodle_sp preferences. If either is missing, the method
        // returns (0, 0) without reading any values.
        if (!context.getSharedPreferences("doodle_sp", Context.MODE_PRIVATE)
                .contains("undo_redo_offset_x") ||
            !context.getSharedPreferences("doodle_sp", Context.MODE_PRIVATE)
                .contains("undo_redo_offset_y")
        ) {
            return Pair(0f, 0f)
        }

        val offsetX = try {
            SpUtils.get(context, "undo_redo_offset_x", 0f) as? Float ?: 0f
        } catch (e: Exception) {
            e.message
            0f
        }
        val offsetY = try {
            SpUtils.get(context, "undo_redo_offset_y", 0f) as? Float ?: 0f
        } catch (e: Exception) {
            e.message
            0f
        }

        // Offsets must be fractions in 0..1 inclusive. For example, (0.5, 1.2) fails the check, so
        // both keys are removed and (0, 0) is returned, which resets the saved position.
        val isValid =
            offsetX in 0f..1f &&
                    offsetY in 0f..1f

        if (!isValid) {
            SpUtils.remove(context, "undo_redo_offset_x")
            SpUtils.remove(context, "undo_redo_offset_y")
            return Pair(0f, 0f)
        }

        return Pair(offsetX, offsetY)
    }

    fun getBoardSettings(): BoardState {
        val isFingerEnabled = prefs.getBoolean("finger_drawing_enabled", true)
        val keyExists = prefs.contains("board_background_color")
        val textureExists = prefs.contains("board_texture_type")

        // Masks uiMode down to its night bits. Only the night-yes value picks the dark default, so
        // night-no and undefined both fall back to white.
        val isNightMode = context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val defaultBackgroundColor = if (isNightMode) 0xFF1F222C.toInt() else 0xFFFFFFFF.toInt()

        val backgroundColor = prefs.getInt("board_background_color", defaultBackgroundColor)
        val textureStep = prefs.getInt("board_texture_type", 0)
        // A stored texture value that matches no TextureType maps to NONE.
        val textureType = TextureType.values().find { it.value == textureStep } ?: TextureType.NONE

        // Writes back only the keys that were missing, saving the values just used. This keeps the
        // day or night default chosen on the first read even if the mode changes later.
        if (!keyExists || !textureExists) {
            val editor = prefs.edit()
            if (!keyExists) editor.putInt("board_background_color", backgroundColor)
            if (!textureExists) editor.putInt("board_texture_type", textureStep)
            editor.apply()
        }

        return BoardState(backgroundColor = backgroundColor, textureType = textureType, fingerDrawingEnabled = isFingerEnabled)
    }

    fun getCurrentPenSettings(): PenSettings {
        val penPrefs = penRepository.penPrefs
        val savedPenType = penPrefs.prefs.getString("current_pen_type", PenType.STEEL_PEN.name)
        // Unknown stored names fall back to the steel pen.
        val currentPen = try {
            PenType.valueOf(savedPenType ?: "STEEL_PEN")
        } catch (e: IllegalArgumentException) {
            PenType.STEEL_PEN
        }
        // Builds a config for every PenType. Each field is read from a key specific to that pen
        // and falls back to the pen's defaultConfig.
        val configs = PenType.values().associateWith { penType ->
            val defaults = penType.defaultConfig
            PenConfig(
                color = penPrefs.prefs.getInt(PenRepository.buildKey(penType, "color"), defaults.color),
                size = penPrefs.prefs.getFloat(PenRepository.buildKey(penType, "size"), defaults.size),
                alpha = penPrefs.prefs.getInt(PenRepository.buildKey(penType, "alpha"), defaults.alpha),
                customColors = when (penType) {
                    // This when has no else branch, so it compiles only while these are the only
                    // two PenType values. Adding a pen type needs a new branch here.
                    PenType.STEEL_PEN, PenType.BALLPOINT_PEN ->
                        penPrefs.getColorList(
                            PenRepository.buildKey(penType, "custom_colors"),
                            PenDefaults.DEFAULT_COLORS
                        )
                }
            )
        }

        return PenSettings(1, currentPen, configs)
    }
}
