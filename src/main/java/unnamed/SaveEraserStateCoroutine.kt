/*
 * Writes the eraser size's numeric value under the key eraser_size with an asynchronous apply,
 * then logs it and returns Log.d's result.
 */
package unnamed

import android.util.Log

suspend fun saveEraserState(p: PenSettingsStore, state: EraserState): Int {
    val editor = p.prefs.edit()
    editor.putInt("eraser_size", state.size.size)
    editor.apply()
    return Log.d("StatePersistence", "EraserState saved: size=${state.size} (persistValue=${state.size.size})")
}
