package unnamed

import android.content.Context

/**
 * The app's SharedPreferences helper (also called SharedPreferenceHelper and ScopeHelper in the code), on the
 * "doodle_sp" file. get returns the stored value of the default's type, or the default.
 */
object SpUtils {
    private const val FILE_NAME = "doodle_sp"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun get(context: Context, key: String, default: Any?): Any? {
        val sp = prefs(context)
        return when (default) {
            is Boolean -> sp.getBoolean(key, default)
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            is String -> sp.getString(key, default)
            else -> sp.all[key] ?: default
        }
    }

    @JvmStatic
    fun put(context: Context, key: String, value: Any?) {
        val editor = prefs(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }
}
