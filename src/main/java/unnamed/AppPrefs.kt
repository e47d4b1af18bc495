/*
 * Each getter builds a fresh inner object that reads SpUtils through the single outer context, so
 * a value is read anew on every property access and nothing is cached. The boolean setters write
 * under whatever key the caller passes.
 */
package unnamed

import android.content.Context

/** The settings screen's preferences, read and written through SpUtils under the keys their callers give. */
class AppPrefs private constructor(val context: Context) {

    inner class LandscapeLockPref {
        val context: Context get() = this@AppPrefs.context
    }

    inner class ControlPanelPref {
        val isVisible: Boolean get() = SpUtils.get(context, "scale_control_panel_visible", false) as Boolean
        fun setVisible(value: Boolean, key: String) = SpUtils.put(context, key, value)
    }

    inner class AutoHidePref {
        val isEnabled: Boolean get() = SpUtils.get(context, "toolbar_auto_hide_enabled", false) as Boolean
        fun setEnabled(value: Boolean, key: String) = SpUtils.put(context, key, value)
        fun getDelay(): Int = SpUtils.get(context, "toolbar_auto_hide_delay_seconds", 2) as Int
    }

    inner class NightModePref {
        /**
         * Night mode is on only when the stored theme name equals Dark's name; with nothing
         * stored, the default is Light's name, so the result is false.
         */
        val isEnabled: Boolean get() = SpUtils.get(context, "theme_mode", ThemeMode.Light.name) == ThemeMode.Dark.name
    }

    fun getLandscapeLockPref() = LandscapeLockPref()
    fun getControlPanelPref() = ControlPanelPref()
    fun getAutoHidePref() = AutoHidePref()
    fun getNightModePref() = NightModePref()

    companion object {
        @Volatile
        private var instance: AppPrefs? = null

        // The volatile field is checked first without the lock and again inside it, so at most one
        // AppPrefs is built. It keeps the application context, so an activity passed in is not
        // held, and later calls ignore their context.
        fun getInstance(context: Context): AppPrefs = instance ?: synchronized(this) {
            instance ?: AppPrefs(context.applicationContext).also { instance = it }
        }
    }
}
