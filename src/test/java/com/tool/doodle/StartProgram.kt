package com.tool.doodle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import unnamed.StubBackend

/**
 * Starts the program as Android would: the launcher activity that the manifest names, with its Application,
 * under Robolectric, with the backend stand-in of stubs/ on loopback as its server. Run by the README's start
 * command; writes target/screen.png and prints the screen's text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val activity = launch().get()
        val png = File("target/screen.png")
        png.outputStream().use { screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.name}; screen written to ${png.absolutePath}")
        println("Text on the screen:")
        screenText(activity).forEach { println("  $it") }
    }

    companion object {
        /** Creates, starts and resumes the launcher activity of the app's manifest, its server the backend stand-in. */
        fun launch(): ActivityController<Activity> {
            StubBackend.server
            val app = RuntimeEnvironment.getApplication()
            val intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
                "no launcher activity in the manifest"
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).setup()
            shadowOf(Looper.getMainLooper()).idle()
            return controller
        }

        fun screenshot(activity: Activity): Bitmap {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            return bitmap
        }

        /** The texts of the window and of its open dialogs: TextViews and the semantics of Compose content. */
        fun screenText(activity: Activity): List<String> {
            val out = mutableListOf<String>()
            fun node(n: SemanticsNode) {
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
                n.children.forEach { node(it) }
            }
            fun view(v: View) {
                if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
                else if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
            }
            view(activity.window.decorView)
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { view(it.window!!.decorView) }
            return out
        }

        /** The semantics nodes of the Compose content under a view, in order. */
        fun nodes(root: View): List<SemanticsNode> {
            val out = mutableListOf<SemanticsNode>()
            fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
            fun view(v: View) {
                if (v is RootForTest) node(v.semanticsOwner.rootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
            }
            view(root)
            return out
        }

        /** Clicks the first clickable node, in the open dialogs or then the window, whose text holds the label. */
        fun click(activity: Activity, label: String) {
            fun node(n: SemanticsNode): SemanticsNode? = n.takeIf { SemanticsActions.OnClick in it.config &&
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> label in t.text } } ?: n.children.firstNotNullOfOrNull { node(it) }
            fun view(v: View): SemanticsNode? = (if (v is RootForTest) node(v.semanticsOwner.rootSemanticsNode) else null)
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { view(g.getChildAt(it)) } }
            val windows = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } + activity.window.decorView
            windows.firstNotNullOf { view(it) }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
