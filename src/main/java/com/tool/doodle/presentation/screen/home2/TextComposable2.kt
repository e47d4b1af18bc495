/*
 * Shows the given string with the Material Text composable and its defaults.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
private fun TextComposable2(text: String) {
    Text(text)
}
