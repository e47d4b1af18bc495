/*
 * Hosts the home screen. It looks up DoodleHomeViewModel from the composition's
 * ViewModelStoreOwner and starts OnCreateInitCoroutine once. It shows a centered spinner until
 * that coroutine sets agreedState, then shows DoodleHomeScreen with a close action.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import unnamed.DoodleHomeViewModel

@Composable
internal fun HomeScreenComposable(
    activity: DoodleHomeActivityCompose
) {
    // Throws IllegalStateException when no ViewModelStoreOwner is provided in the composition.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel: DoodleHomeViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner)
    // Uses remember, not rememberSaveable, so after the activity is recreated it starts false
    // again and the spinner shows until setup runs again.
    val agreedState = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { DoodleHomeBindCoroutine(activity, viewModel) }
    // Key Unit runs the block once each time this enters composition, and OnCreateInitCoroutine
    // itself is the suspend block that receives the effect's scope.
    LaunchedEffect(Unit, OnCreateInitCoroutine(viewModel, activity, agreedState))
    if (agreedState.value) {
        DoodleHomeScreen(
            viewModel, CloseActivityAction(
                activity,
                viewModel
            )
        )
    } else {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = MaterialTheme.colors.primary)
        }
    }
}
