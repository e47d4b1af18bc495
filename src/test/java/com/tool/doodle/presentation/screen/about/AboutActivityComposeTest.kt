/*
 * Drives the About screen's update check against StubBackend's server by reaching Compose
 * semantics nodes through the window's view tree. The server's latestVersion and versionError
 * decide what each check sees, and server.requests records the paths that were fetched, which the
 * tests count. nodes walks from any decor view, either the activity's or a dialog's, into the
 * semantics tree of each Compose root. click runs a node's OnClick action directly instead of
 * sending touches. Each wait goes through StubBackend.await, and its result is asserted.
 */
package com.tool.doodle.presentation.screen.about

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.StubBackend

@RunWith(RobolectricTestRunner::class)
class AboutActivityComposeTest {
    @Test
    fun checkingReportsTheServersNewerVersionAndItsDownloadIsInstalled() {
        val server = StubBackend.server
        // The server advertises version 2, so the check finds a newer version.
        server.latestVersion = 2
        val activity = Robolectric.buildActivity(AboutActivityCompose::class.java).setup().get()
        val screen = activity.window.decorView
        click(screen, "检查更新")
        assertTrue(StubBackend.await { texts(screen).any { "发现新版本" in it } })
        // The update dialog offers version 2; its confirm button downloads the package from the server.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).any { "发现新版本 2" in it })
        // A package that the server lacks (404) fails the download: the dialog says so and installs nothing.
        server.latestVersion = 3
        // The dialog was built for version 2. The server now advertises 3 and gives 404 for the
        // package this download asks for.
        click(dialog, "立即更新")
        assertTrue(StubBackend.await { texts(dialog).any { "下载失败：HTTP 404" in it } })
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric records started activities instead of launching them, so null means no
        // install screen was opened.
        assertEquals(null, application.nextStartedActivity)
        // Version 2 is restored so that the fresh check and its download both succeed.
        server.latestVersion = 2
        click(dialog, "取消")
        // The About entry now reads 发现新版本 instead of 检查更新, so the click targets that label.
        click(screen, "发现新版本") // a fresh check offers version 2 again
        // Waits for a dialog window that is a different object from the cancelled one, so the next
        // click doesn't land on the stale window.
        assertTrue(StubBackend.await { ShadowDialog.getLatestDialog().window!!.decorView !== dialog })
        click(ShadowDialog.getLatestDialog().window!!.decorView, "立即更新")
        var install: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue when it is read, so the
        // elvis keeps the first non-null value across repeated polls.
        assertTrue(StubBackend.await { install = install ?: application.nextStartedActivity; install != null })
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The package is fetched from the path that carries the offered version number.
        assertTrue("/download/doodle-2.apk" in server.requests)
    }

    @Test
    fun aFailedCheckOffersARetryAndASuccessfulOneIsKeptForADay() {
        val server = StubBackend.server
        server.latestVersion = 2
        // With versionError set, the server answers the version request with this message.
        server.versionError = "服务器维护中"
        val screen = Robolectric.buildActivity(AboutActivityCompose::class.java).setup().get().window.decorView
        click(screen, "检查更新")
        assertTrue(StubBackend.await { texts(screen).any { "检查失败，重试" in it } })
        // An error records no check time, so the retry asks the server again.
        server.versionError = null
        click(screen, "检查失败，重试")
        assertTrue(StubBackend.await { texts(screen).any { "发现新版本" in it } })
        // Within 24 hours a check shows the kept result without asking the server (a request would land within 0.5 s),
        // also on an About screen opened again.
        val asked = server.requests.count { it == "/app/version" }
        // A second About screen shares the kept result. A cache held only by the first screen
        // would make this one ask the server again.
        val again = Robolectric.buildActivity(AboutActivityCompose::class.java).setup().get().window.decorView
        click(again, "检查更新")
        Thread.sleep(500)
        assertTrue(StubBackend.await { texts(again).any { "发现新版本" in it } })
        // The version request count must not have grown since before the second screen opened.
        assertEquals(asked, server.requests.count { it == "/app/version" })
    }

    /**
     * Recurses through ViewGroups. At each Compose root it switches to that root's semantics tree.
     * Any other leaf view adds nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first, with each parent before its children, so the list follows the tree's order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * A node's Text is a list of strings, joined here with spaces. A node with no text gives "",
     * which contains no non-empty label.
     */
    private fun text(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun texts(view: View) = nodes(view).map { text(it) }

    /**
     * Matches by substring, so 发现新版本 also finds 发现新版本 2. first throws if no clickable node
     * matches, which fails the test.
     */
    private fun click(view: View, label: String) {
        nodes(view).first { label in text(it) && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }
}
