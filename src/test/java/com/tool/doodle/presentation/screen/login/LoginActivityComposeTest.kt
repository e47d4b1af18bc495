/*
 * Drives the login screen under Robolectric and checks that each of its two agreement links opens
 * the web view screen. Each opened screen must show the agreement's title and load the matching
 * HTML file. Each click's intent is taken from the application's shadow and used to build the web
 * view activity. The activity's view tree is then searched for its WebView to read the last loaded
 * URL.
 */
package com.tool.doodle.presentation.screen.login

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.tool.doodle.StartProgram
import com.tool.doodle.presentation.screen.webview.WebViewActivityCompose
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityComposeTest {
    @Test
    fun bothAgreementPagesOpenWithTheirTitleAndAddress() {
        val app = RuntimeEnvironment.getApplication()
        // Starting an activity that the manifest doesn't declare throws, as on Android.
        shadowOf(app).checkActivities(true)
        val login = Robolectric.buildActivity(LoginActivityCompose::class.java).setup().get()
        for ((title, file) in listOf("服务协议" to "/vip_agreement.html", "隐私政策" to "/private_agreement.html")) {
            StartProgram.click(login, "《$title》")
            // nextStartedActivity removes the intent it returns, so each loop pass builds the
            // screen from the intent its own click started.
            val page = Robolectric.buildActivity(WebViewActivityCompose::class.java, shadowOf(app).nextStartedActivity).setup().get()
            assertTrue(title in StartProgram.screenText(page))
            assertTrue(shadowOf(webView(page.window.decorView)).lastLoadedUrl.endsWith(file))
        }
    }

    /**
     * Depth-first search that returns v if it is a WebView, otherwise the first match found among
     * its children in order, or null when neither v nor any descendant is one.
     */
    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
