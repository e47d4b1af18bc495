package com.tool.doodle.presentation.screen.home2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tool.doodle.StartProgram
import com.tool.doodle.presentation.screen.setting.SettingActivityCompose
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import java.io.ByteArrayOutputStream
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.BoardTouch
import unnamed.DoodleBoardManager
import unnamed.DoodleEvent
import unnamed.SettingsStore
import unnamed.SpUtils
import unnamed.StubBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleHomeActivityComposeTest {
    private val activity: Activity = run {
        // The app's singletons outlive Robolectric's application between the tests of one class.
        DoodleBoardManager.instance = null
        SettingsStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        com.tool.doodle.data.database.DoodleDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The screen is ready once it asks for the privacy consent (work left by the test before may delay it)
        StartProgram.launch().get().also { StubBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true } }
    }
    private val board get() = DoodleBoardManager.getInstance().currentBoard

    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
        fun view(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(root)
        return out
    }

    private fun clickables(root: View = activity.window.decorView) =
        nodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun untexted() = clickables().filter { it.config.getOrNull(SemanticsProperties.Text) == null }

    // Untexted buttons in screen order: the pen toolbar (steel pen, ballpoint, eraser, clear), the top bar, undo, redo.
    private fun undo() = untexted().takeLast(2)[0]
    private fun redo() = untexted().takeLast(2)[1]
    private fun clear() = untexted()[3]

    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogButton(text: String) = clickables(ShadowDialog.getLatestDialog().window!!.decorView)
        .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }

    private val canvas: BoardSurfaceView by lazy {
        fun find(v: View): BoardSurfaceView? = v as? BoardSurfaceView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(activity.window.decorView)!!.also { BoardTouch.giveSurface(it, 300) }
    }

    private fun touch(action: Int, vararg xy: Float) = BoardTouch.touch(canvas, action, *xy)

    private fun stroke() {
        touch(MotionEvent.ACTION_DOWN, 40f, 150f)
        touch(MotionEvent.ACTION_MOVE, 150f, 150f)
        touch(MotionEvent.ACTION_UP, 260f, 150f)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun strokeDrawnByTouchIsUndoneAndRedoneWithTheButtons() {
        assertFalse(undo().enabled())
        stroke()
        assertTrue(board.canUndo())
        assertTrue(StubBackend.await { undo().enabled() && !redo().enabled() })
        undo().click()
        assertFalse(board.canUndo())
        assertTrue(StubBackend.await { !undo().enabled() && redo().enabled() })
        redo().click()
        assertTrue(board.canUndo())
        assertTrue(StubBackend.await { undo().enabled() && !redo().enabled() })
    }

    @Test
    fun penToolbarSwitchesBetweenThePensAndTheEraserAndSetsThePen() {
        val engine = DoodleBoardManager.getInstance()
        stroke()
        untexted()[0].click() // the steel pen, already chosen: its options
        assertTrue(StubBackend.await { "✓" in texts() })
        // The favourite colours' swatches: black, white, red ...
        clickables().filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() in setOf(" ", "✓") }[2].click()
        assertTrue(StubBackend.await { board.settings.penColor == 0xFFF44336.toInt() })
        untexted()[2].click() // the eraser
        assertTrue(StubBackend.await { engine.viewport.mode == 2 })
        untexted()[1].click() // the ballpoint pen
        assertTrue(StubBackend.await { engine.viewport.mode == 1 && board.settings.penWidth == 2 })
    }

    @Test
    fun boardPanelSetsTheBackgroundAndTexture() {
        stroke()
        val engine = DoodleBoardManager.getInstance()
        untexted()[5].click() // the top bar's page settings
        assertTrue(StubBackend.await { "网格" in texts() })
        clickables().last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == " " }.click() // black
        button("网格").click()
        assertTrue(StubBackend.await { engine.viewport.backgroundColor == -16777216 && engine.viewport.textureType == 2 })
    }

    @Test
    fun clearAsksUntilTheDialogIsToldNotTo() {
        stroke()
        clear().click()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(board.canUndo())
        clickables(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        dialogButton("确定").click()
        assertTrue(StubBackend.await { !board.canUndo() })
        assertEquals(false, SpUtils.get(activity, "clear_screen_show_confirm_dialog", true))

        val asked = ShadowDialog.getShownDialogs().size
        stroke()
        clear().click()
        assertTrue(StubBackend.await { !board.canUndo() })
        assertEquals(asked, ShadowDialog.getShownDialogs().size)
    }

    private fun button(text: String) = clickables().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }

    private fun texts() = nodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    @Test
    fun pagesAreAddedTurnedChosenFromTheStripAndDeleted() {
        stroke()
        button("加页").click()
        assertTrue(StubBackend.await { "2/2" in texts() && !undo().enabled() })
        assertEquals(2, DoodleBoardManager.getInstance().boardStore.count())
        button("2/2").click()
        assertTrue(StubBackend.await { "[2]" in texts() })
        button("1").click()
        assertTrue(StubBackend.await { "1/2" in texts() && undo().enabled() })
        button("下一页").click()
        assertTrue(StubBackend.await { "2/2" in texts() })
        button("删除").click()
        assertTrue(StubBackend.await { "1/1" in texts() })
        assertEquals(1, DoodleBoardManager.getInstance().boardStore.count())
        assertTrue(board.canUndo())
    }

    @Test
    fun pageIsSavedToTheGalleryAndSharedFromTheShareDialog() {
        // Robolectric's media store keeps no files: the first two images it takes are written here.
        val images = (1..2).map { n ->
            ByteArrayOutputStream().also {
                shadowOf(activity.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$n"), it)
            }
        }
        stroke()
        button("分享").click()
        dialogButton("保存到相册").click()
        assertTrue(StubBackend.await { "图片已保存到图库" in texts() })
        assertTrue(BitmapFactory.decodeByteArray(images[0].toByteArray(), 0, images[0].size()) != null)
        dialogButton("分享").click()
        assertTrue(StubBackend.await { "分享成功" in texts() })
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/jpeg", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        assertTrue(images[1].size() > 0)
    }

    @Test
    fun newDrawingSavesTheShownOneUnderItsNameFirstAndOnePageUnlessVip() {
        fun saveAsNew() {
            untexted()[4].click() // the top bar's menu button
            assertTrue(StubBackend.await { "新建" in texts() })
            button("新建").click()
            assertTrue(StubBackend.await { ShadowDialog.getLatestDialog().isShowing })
            dialogButton("保存").click()
        }
        stroke()
        button("加页").click()
        saveAsNew()
        assertTrue(StubBackend.await { "多画板保存需要VIP会员" in texts() })
        assertEquals(2, DoodleBoardManager.getInstance().boardStore.count())

        button("2/2").click()
        assertTrue(StubBackend.await { "删除" in texts() })
        button("删除").click()
        assertTrue(StubBackend.await { "1/1" in texts() && board.canUndo() })
        saveAsNew()
        assertTrue(StubBackend.await { !board.canUndo() })
        val files = runBlocking { (activity as DoodleHomeActivityCompose).viewModel!!.editor!!.container!!.file.getAllocatedFiles() }
        assertEquals(1, files.size)
        assertTrue(files[0].name.startsWith("画板_"))
    }

    private fun dialogTexts() = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    @Test
    fun savedDrawingIsListedOpenedAndDeleted() {
        stroke()
        untexted()[7].click() // the top bar's save button
        assertTrue(StubBackend.await { "已保存" in texts() })
        undo().click()
        assertFalse(board.canUndo())
        untexted()[6].click() // the top bar's file button: the side panel
        val name = savedFiles().single().name
        assertTrue(StubBackend.await { fileRow(name) != null && "共 1 个文件" in texts() })
        fileRow(name)!!.click()
        assertTrue(StubBackend.await { board.canUndo() })
        fileRow(name)!!.children.single { it.config.getOrNull(SemanticsActions.OnClick) != null }.click() // its delete icon
        dialogButton("删除").click()
        assertTrue(StubBackend.await { "暂无文件" in texts() && savedFiles().isEmpty() })
    }

    @Test
    fun pinchZoomsTheBoardAndTheControlPanelResetsIt() {
        stroke()
        touch(MotionEvent.ACTION_DOWN, 120f, 150f)
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120f, 150f, 180f, 150f)
        for (d in 70..150 step 20) touch(MotionEvent.ACTION_MOVE, 150f - d, 150f, 150f + d, 150f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 150f, 300f, 150f)
        touch(MotionEvent.ACTION_UP, 0f, 150f)
        assertTrue(board.zoom > 1f)
        // The settings' control-panel switch
        EventBus.getDefault().post(DoodleEvent(6, true))
        assertTrue(StubBackend.await { "1:1" in texts() })
        button("1:1").click()
        assertTrue(StubBackend.await { board.zoom == 1f })
    }

    @Test
    fun firstStartAsksForPrivacyConsentAndKeepsIt() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        clickables(dialog.window!!.decorView).single().click()
        assertTrue(StubBackend.await { SpUtils.get(activity, "sp_key_agree_privacy_policy", false) == true })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun settingsOpenFromTheDrawer() {
        untexted()[4].click() // the top bar's menu button
        assertTrue(StubBackend.await { "设置" in texts() })
        button("设置").click()
        assertEquals(SettingActivityCompose::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun orientationFollowsTheLockThatSettingsAnnounce() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        SpUtils.put(activity, "landscape_locked", true)
        EventBus.getDefault().post(DoodleEvent(5))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun drawingIsSavedUnderAGeneratedNameOnceClearedAndUnderATypedOne() {
        fun prompt() {
            stroke()
            untexted()[4].click() // the top bar's menu button
            assertTrue(StubBackend.await { "新建" in texts() })
            button("新建").click()
            assertTrue(StubBackend.await { "保存当前画板" in dialogTexts() })
        }
        prompt()
        clickables(ShadowDialog.getLatestDialog().window!!.decorView)
            .single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("清除") }.click()
        assertTrue(StubBackend.await { "请输入文件名" in dialogTexts() })
        dialogButton("保存").click()
        val today = java.text.SimpleDateFormat("yyyyMMdd-", java.util.Locale.getDefault()).format(java.util.Date())
        assertTrue(StubBackend.await { savedFiles().any { it.name.startsWith(today) } && !board.canUndo() })
        prompt()
        typeInDialog("旅行")
        dialogButton("保存").click()
        assertTrue(StubBackend.await { savedFiles().any { it.name == "旅行" } })
    }

    @Test
    fun drawingIsSavedAsFromTheDrawer() {
        stroke()
        untexted()[4].click() // the top bar's menu button
        assertTrue(StubBackend.await { "另存为" in texts() })
        button("另存为").click()
        assertTrue(StubBackend.await { "已保存" in texts() && savedFiles().isNotEmpty() })
    }

    @Test
    fun errorMessageIsDismissed() {
        stroke()
        button("加页").click()
        untexted()[7].click() // the top bar's save button: two pages need VIP
        assertTrue(StubBackend.await { "多画板保存需要VIP会员" in texts() })
        button("OK").click()
        assertTrue(StubBackend.await { "多画板保存需要VIP会员" !in texts() })
    }

    @Test
    fun backClosesTheScreen() {
        (activity as DoodleHomeActivityCompose).onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareWithoutBackgroundAsksForMembership() {
        button("分享").click()
        clickables(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        assertEquals("该功能为会员专享", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue((activity as DoodleHomeActivityCompose).viewModel!!.state.value.share.withBackground)
    }

    private fun savedFiles() = runBlocking { (activity as DoodleHomeActivityCompose).viewModel!!.editor!!.container!!.file.getAllocatedFiles() }

    // The list's rows are composed as the list is measured, which Compose does as it draws: here the test asks.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun fileRow(name: String): SemanticsNode? {
        fun layout(v: View) { (v as? RootForTest)?.measureAndLayoutForTest(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { layout(g.getChildAt(it)) } } }
        layout(activity.window.decorView)
        return clickables().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == name }
    }

    private fun typeInDialog(text: String) {
        nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
