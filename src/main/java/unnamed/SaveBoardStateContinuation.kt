/*
 * Writes three BoardState fields into the store's SharedPreferences under fixed keys, then logs
 * them.
 */
package unnamed

import android.util.Log

/** 画板状态持久化：写入 SharedPreferences 并输出日志 */
class SaveBoardStateContinuation(
    private val store: PenSettingsStore,
    private val state: BoardState,
) {
    fun invokeSuspend(): Int {
        with(store.prefs.edit()) {
            putBoolean("finger_drawing_enabled", state.fingerDrawingEnabled)
            putInt("board_background_color", state.backgroundColor)
            // The texture is stored as its numeric value, not its name.
            putInt("board_texture_type", state.textureType.value)
            apply()
        }
        // apply() only queues the disk write, so this log line may appear before the values are
        // persisted.
        return Log.d(
            "StatePersistence",
            "BoardState saved: fingerDrawingEnabled=${state.fingerDrawingEnabled}, background=0x${Integer.toHexString(state.backgroundColor)}, texture=${state.textureType}",
        )
    }
}
