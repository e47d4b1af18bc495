/*
 * Opens the service agreement in the in-app web view, titled with the localized service_protocal
 * string and pointed at a fixed agreement page.
 */
package com.tool.doodle.presentation.screen.login

import com.tool.doodle.R

internal class ServiceProtocolClick(private val activity: LoginActivityCompose) : () -> Unit {
    override fun invoke() {
        val activity = this.activity
        val str = activity.getString(R.string.service_protocal)
        val str2 = "https://service.example/agreement/blackboard/vip_agreement.html"
        LoginActivityCompose.openWebPage(activity, str, str2)
    }
}
