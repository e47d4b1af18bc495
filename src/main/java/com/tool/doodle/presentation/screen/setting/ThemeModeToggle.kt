/*
 * Maps the dark-mode switch to a ThemeMode. It sets the mode on the repository's observable value
 * and stores the mode's name in shared preferences.
 */
package com.tool.doodle.presentation.screen.setting

import unnamed.SettingsViewModel
import unnamed.ThemeMode

class ThemeModeToggle(private val viewModel: SettingsViewModel) : (Boolean) -> Unit {
    override fun invoke(new: Boolean) = with(viewModel) {
        val themeMode = if (new) {
            ThemeMode.Dark
        } else {
            ThemeMode.Light
        }

        settingsRepository.themeMode.value = themeMode
        // apply() writes in the background, and the saved string is the enum constant's name.
        settingsRepository.sharedPreferences
            .edit()
            .putString("theme_mode", themeMode.name)
            .apply()
    }
}
