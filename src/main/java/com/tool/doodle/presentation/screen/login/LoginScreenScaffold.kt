/*
 * Wraps the login content in a Surface that fills the whole screen and is painted with the
 * background colour of the current MaterialTheme.
 */
package com.tool.doodle.presentation.screen.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LoginScreenScaffold(activity: LoginActivityCompose) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        LoginScreenContent(activity)
    }
}
