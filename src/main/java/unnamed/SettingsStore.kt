package unnamed

import android.content.Context

/**
 * The app settings that the settings screen and the drawing home store (also called ThemePreferenceRepository in
 * the code), each kept in SpUtils under the key its caller gives.
 */
class SettingsStore private constructor(val context: Context) {

    class Pref<T>(val context: Context) {
        fun save(value: T, key: String) = SpUtils.put(context, key, value)
    }

    val landscapeLockedPref = Pref<Boolean>(context)
    val clearScreenConfirmPref = Pref<Boolean>(context)
    val scaleControlPanelVisiblePref = Pref<Boolean>(context)
    val toolbarAutoHideDelayPref = Pref<Int>(context)

    companion object {
        @Volatile
        private var instance: SettingsStore? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsStore = instance ?: synchronized(this) {
            instance ?: SettingsStore(context.applicationContext).also { instance = it }
        }
    }
}
