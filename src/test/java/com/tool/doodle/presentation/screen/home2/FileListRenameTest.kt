package com.tool.doodle.presentation.screen.home2

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.tool.doodle.StartProgram
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.BoardTouch
import unnamed.DoodleBoardManager
import unnamed.StubBackend

/**
 * Renaming a drawing from the file list. A class (so a JVM) of its own: after it, the home screen of the next
 * test's start in the same JVM didn't come up under Robolectric (cause not found yet).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FileListRenameTest {
    private val activity: Activity = run {
        DoodleBoardManager.instance = null
        StartProgram.launch().get()
    }

    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        fun view(v: View) {
            // The list's rows are composed as the list is measured, which Compose does as it draws: here the test asks.
            if (v is RootForTest) { v.measureAndLayoutForTest(); node(v.semanticsOwner.rootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(root)
        return out
    }

    private fun clickables(root: View = activity.window.decorView) =
        nodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString()

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    private fun savedFiles() = runBlocking { (activity as DoodleHomeActivityCompose).viewModel!!.editor!!.container!!.file.getAllocatedFiles() }

    private fun fileRow(name: String) = clickables().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == name }

    @Test
    fun savedDrawingIsRenamedFromTheFileList() {
        fun find(v: View): BoardSurfaceView? = v as? BoardSurfaceView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val canvas = find(activity.window.decorView)!!.also { BoardTouch.giveSurface(it, 300) }
        BoardTouch.touch(canvas, MotionEvent.ACTION_DOWN, 40f, 150f)
        BoardTouch.touch(canvas, MotionEvent.ACTION_UP, 260f, 150f)
        val untexted = clickables().filter { text(it) == null }
        untexted[7].click() // the top bar's save button
        assertTrue(StubBackend.await { savedFiles().size == 1 })
        untexted[6].click() // the file button: the side panel
        val name = savedFiles().single().name
        assertTrue(StubBackend.await { fileRow(name) != null })
        fileRow(name)!!.config[SemanticsActions.OnLongClick].action!!.invoke()
        assertTrue(StubBackend.await { nodes(dialog()).any { text(it) == "重命名" } })
        nodes(dialog()).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("春游"))
        clickables(dialog()).first { text(it) == "确定" }.click()
        assertTrue(StubBackend.await {
            savedFiles().single().name == "春游" && fileRow("春游") != null && ShadowToast.getTextOfLatestToast() == "重命名成功"
        })
    }
}
