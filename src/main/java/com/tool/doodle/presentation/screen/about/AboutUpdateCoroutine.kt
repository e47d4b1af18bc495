/*
 * Reports the install state to the activity's listener, if one is set, and then installs the APK
 * named by businessName.
 */
package com.tool.doodle.presentation.screen.about

import unnamed.DownloadState

suspend fun AboutUpdateCoroutine(action: AboutActivityCompose, businessName: String) {
    action.stateListener?.invoke(DownloadState.Install(businessName))
    action.updateBusiness.installApk(businessName)
}
