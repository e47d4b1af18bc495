/*
 * Opens the privacy policy in the in-app web view, titled with the localized privacy_policy string
 * and pointed at a fixed agreement page.
 */
package com.tool.doodle.presentation.screen.login

import com.tool.doodle.R

internal class PrivacyPolicyClick(private val activity: LoginActivityCompose) : () -> Unit {
    override fun invoke() {
        val activity = this.activity
        val str = activity.getString(R.string.privacy_policy)
        val str2 = "https://service.example/agreement/blackboard/private_agreement.html"
        LoginActivityCompose.openWebPage(activity, str, str2)
    }
}
