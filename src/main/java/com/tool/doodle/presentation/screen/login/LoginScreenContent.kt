/*
 * Feeds the login view model's state into LoginScreen, along with callbacks that open the
 * agreement pages or finish the activity.
 */
package com.tool.doodle.presentation.screen.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import unnamed.LoginScreen

@Composable
internal fun LoginScreenContent(activity: LoginActivityCompose) {
    val state by activity.viewModel.state.collectAsState()
    LaunchedEffect(state.isWxInstall) {
    }
    state.errorMsg?.let {
        // The effect is keyed on the message text, so each time errorMsg becomes non-null, one
        // toast is shown and the error is then cleared.
        LaunchedEffect(it) {
            LoginToastEffect(activity, it)
        }
    }
    LoginScreen(
        activity.viewModel,
        ServiceProtocolClick(activity),
        PrivacyPolicyClick(activity),
        FinishActivityAction(activity),
    )
}
