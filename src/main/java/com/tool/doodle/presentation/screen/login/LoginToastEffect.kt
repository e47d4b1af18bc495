/*
 * Shows a login error as a short toast, then clears the error in the view model.
 */
package com.tool.doodle.presentation.screen.login

import android.widget.Toast
import unnamed.LoginAction

suspend fun LoginToastEffect(activity: LoginActivityCompose, message: String) {
	Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
	activity.viewModel.onEvent(LoginAction.ClearError)
}
