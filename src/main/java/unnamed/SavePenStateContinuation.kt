/*
 * Runs as a coroutine body that persists pen settings to shared preferences. h0 builds a fresh
 * instance through a and runs k. k writes the current pen type, then each pen's color, size, alpha
 * and custom colors, and finally the saved-state flag.
 */
package unnamed

import android.util.Log

class SavePenStateContinuation(
    @JvmField val repository: PenConfigRepository,
    @JvmField val penState: PenSettings,
    completion: tz<Any?>?
) : hy2(2, completion), ds0<Any?, Any?, Any?> {

    override fun a(value: Any?, completion: tz<*>): tz<Unit> =
        SavePenStateContinuation(repository, penState, completion as tz<Any?>) as tz<Unit>

    override fun k(result: Any?): Any? {
        val store = repository.store
        // 保存当前笔类型
        store.prefs.edit().putString("current_pen_type", penState.penType.name).apply()
        // 保存各笔配置
        penState.configs.forEach { (penType, config) ->
            store.prefs.edit().putInt(PenConfigRepository.prefKey(penType, "color"), config.color).apply()
            store.prefs.edit().putFloat(PenConfigRepository.prefKey(penType, "size"), config.size).apply()
            store.prefs.edit().putInt(PenConfigRepository.prefKey(penType, "alpha"), config.alpha).apply()
            store.putColors(PenConfigRepository.prefKey(penType, "custom_colors"), config.customColors)
        }
        // commit() is synchronous, so the flag is written last, after all the earlier apply()
        // edits have been queued.
        store.prefs.edit().putBoolean("has_saved_state", true).commit()
        // Returns the int from Log.d; the pen type is stored by name but logged by label.
        return Log.d(
            "PenConfigRepository",
            "PenState saved: currentType=${penState.penType.label}, configs=${penState.configs.size} pen types"
        )
    }

    override fun h0(scope: Any?, completion: Any?): Any? =
        (a(scope, completion as tz<*>) as SavePenStateContinuation).k(Unit)
}
