/*
 * Opens the in-app web view screen on a page bundled with the app, using a fixed title and the
 * given context.
 */
package com.tool.doodle.presentation.screen.setting

import android.content.Context
import com.tool.doodle.presentation.screen.webview.WebViewActivityCompose

class FreeVipWebViewOpener(
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        WebViewActivityCompose.start(
            context = context,
            title = "免费领会员",
            url = "file:///android_asset/free_vip_activity.html",
        )
    }
}
