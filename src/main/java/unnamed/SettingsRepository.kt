/*
 * Keeps the theme mode in a single process-wide object as Compose state, so screens that read it
 * recompose when it is loaded or changed.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf

/**
 * The entry names are what gets stored, so renaming one would make its saved value unreadable.
 */
enum class ThemeMode { Light, Dark }

/** The theme setting, stored under theme_mode in the app's preferences file. */
class SettingsRepository private constructor(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("doodle_sp", Context.MODE_PRIVATE)
    /**
     * Light until loadSettings runs; readers see the change through Compose state.
     */
    val themeMode = mutableStateOf(ThemeMode.Light)

    suspend fun loadSettings() {
        // A missing key gives Light, while a stored name that matches no entry makes valueOf
        // throw.
        themeMode.value = ThemeMode.valueOf(sharedPreferences.getString("theme_mode", ThemeMode.Light.name)!!)
    }

    companion object {
        @Volatile
        private var instance: SettingsRepository? = null

        /**
         * Double-checked locking over a volatile field makes one instance; keeping the application
         * context avoids holding on to an activity.
         */
        fun getInstance(context: Context): SettingsRepository = instance ?: synchronized(this) {
            instance ?: SettingsRepository(context.applicationContext).also { instance = it }
        }
    }
}
