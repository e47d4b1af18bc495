/*
 * Saves lists of colour ints in app-private shared preferences as comma-joined strings, one key
 * per list, and reads them back with the caller's default as the fallback.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class DoodlePenPrefs(context: Context) {

    /**
     * Uses the application context, so the passed Context is not retained.
     */
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    fun getColorList(key: String, default: List<Int>): List<Int> {
        val raw = prefs.getString(key, null)
        return if (raw.isNullOrBlank()) {
            default
        } else {
            try {
                // Unparseable items are dropped, e.g. "1,x,3" gives [1, 3]. If nothing parses, the
                // default is returned.
                raw.split(",")
                    .mapNotNull { it.toIntOrNull() }
                    .takeIf { it.isNotEmpty() }
                    ?: default
            } catch (e: Exception) {
                default
            }
        }
    }

    /**
     * An empty list is stored as an empty string, which reads back as the default.
     */
    fun putColorList(key: String, colors: List<Int>) {
        prefs.edit()
            .putString(key, colors.joinToString(","))
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "doodle_pen_settings_prefs"
    }
}
