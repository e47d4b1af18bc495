/*
 * Shows a button with the confirm content that sends Refresh.Requested through onEvent.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import unnamed.DoodleHomeEvent
import unnamed.HomeScreenContents

@Composable
private fun ButtonComposable(onEvent: (DoodleHomeEvent) -> Unit) {
    // Keyed on onEvent, so a new invoker is built only when the callback changes and Button keeps
    // the same onClick across recompositions.
    val onClick = remember(onEvent) { RefreshRequestInvoker(onEvent) }
    Button(onClick = onClick, content = HomeScreenContents.ConfirmButton)
}
