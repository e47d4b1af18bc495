/*
 * Drives the home drawing screen under Robolectric with native graphics, so the board's bitmaps
 * hold real pixels. Each test gets a freshly launched activity after the app's singletons are
 * reset. Strokes reach the BoardSurfaceView as synthetic touches through BoardTouch, and buttons
 * are found in the Compose semantics tree and clicked by running their actions. The checks read
 * the board from DoodleBoardManager, the saved files through the view model's editor, preferences,
 * dialogs and toasts, waiting with StubBackend.await where the UI updates later. Icon buttons have
 * no text, so they are picked by their index in screen order, which any change to the toolbars
 * would shift. member() grants the membership that multi-page and palette features need.
 */
package com.tool.doodle.presentation.screen.home2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tool.doodle.StartProgram
import com.tool.doodle.presentation.screen.setting.SettingActivityCompose
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import androidx.test.platform.app.InstrumentationRegistry
import com.umeng.commonsdk.UMConfigure
import java.io.ByteArrayOutputStream
import java.io.File
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.tool.doodle.http.model.MemberAuthorityResp
import unnamed.AccountSession
import unnamed.BoardTouch
import unnamed.DoodleBoardManager
import unnamed.DoodleEvent
import unnamed.SettingsStore
import unnamed.SpUtils
import unnamed.StubBackend
import unnamed.closeDoodleDatabase

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleHomeActivityComposeTest {
    /**
     * JUnit builds a new instance for each test method, so this initializer resets the app and
     * launches the screen once per test.
     */
    private val activity: Activity = run {
        // The app's singletons outlive Robolectric's application between the tests of one class.
        DoodleBoardManager.instance = null
        // Clears the private static instance by reflection so the next getInstance builds a new
        // one against the current application.
        SettingsStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        unnamed.AppPrefs::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AccountSession.getInstance().memberInfo = null
        // The database singleton is cleared too. Otherwise it would keep pointing at the
        // connection that the previous test's finish closed.
        com.tool.doodle.data.database.DoodleDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The guides are seen: they would cover the screen (the guide test clears this for itself)
        guides().edit().putBoolean("undo_hint_shown", true).putBoolean("pinch_guide_has_shown", true).putBoolean("toolbar_guide_completed", true).commit()
        // The screen is ready once it asks for the privacy consent (work left by the test before may delay it)
        StartProgram.launch().get().also { StubBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true } }
    }
    /**
     * This is a getter, so it reads currentBoard again on each use and follows page switches and
     * restarts.
     */
    private val board get() = DoodleBoardManager.getInstance().currentBoard

    private fun nodes(root: View) = StartProgram.nodes(root)

    /**
     * Defaults to the activity's window. A dialog has its own window and has to be passed in to be
     * searched.
     */
    private fun clickables(root: View = activity.window.decorView) =
        nodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /**
     * Clickable nodes without text, which are the icon buttons.
     */
    private fun untexted() = clickables().filter { it.config.getOrNull(SemanticsProperties.Text) == null }

    // Untexted buttons in screen order: the pen toolbar (steel pen, ballpoint, eraser, clear), the top bar, undo, redo.
    private fun undo() = untexted().takeLast(2)[0]
    /**
     * The second of the last two icon buttons.
     */
    private fun redo() = untexted().takeLast(2)[1]
    /**
     * The fourth icon button, after the three pen tool buttons.
     */
    private fun clear() = untexted()[3]

    /**
     * Compose adds the Disabled property only to disabled nodes, so its absence means enabled.
     */
    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    /**
     * Idling the main looper after the action lets recomposition and posted work run before the
     * next check.
     */
    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * joinToString puts ", " between text parts, so only a button whose whole label equals text
     * matches. Only the latest dialog is searched.
     */
    private fun dialogButton(text: String) = clickables(ShadowDialog.getLatestDialog().window!!.decorView)
        .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }

    /**
     * Lazy: the first use finds the first BoardSurfaceView depth first and, through giveSurface,
     * sets screen. screen therefore stays uninitialised until something touches canvas. The view
     * also stays tied to the first activity, which is why strokeOn exists for restarted screens.
     */
    private val canvas: BoardSurfaceView by lazy {
        fun find(v: View): BoardSurfaceView? = v as? BoardSurfaceView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(activity.window.decorView)!!.also { screen = BoardTouch.giveSurface(it, 300) }
    }
    private lateinit var screen: android.graphics.Bitmap

    /**
     * The spread passes the coordinate pairs on, one pair per pointer.
     */
    private fun touch(action: Int, vararg xy: Float) = BoardTouch.touch(canvas, action, *xy)

    /**
     * A horizontal line at y 150 from x 40 to x 260 with one move in between.
     */
    private fun stroke() {
        touch(MotionEvent.ACTION_DOWN, 40f, 150f)
        touch(MotionEvent.ACTION_MOVE, 150f, 150f)
        touch(MotionEvent.ACTION_UP, 260f, 150f)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun strokeDrawnByTouchIsUndoneAndRedoneWithTheButtons() {
        // A freshly launched board has nothing to undo.
        assertFalse(undo().enabled())
        stroke()
        assertTrue(board.canUndo())
        // canUndo changes at once, but the button states are Compose state that recomposes later,
        // so the test waits for them.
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
        // Tapping the tool that is already chosen opens its options instead of switching tools.
        untexted()[0].click() // the steel pen, already chosen: its options
        // Swatches carry a blank label, or ✓ on the chosen one. That is how the next line tells
        // them from other buttons.
        assertTrue(StubBackend.await { "✓" in texts() })
        // The favourite colours' swatches: black, white, red ...
        clickables().filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() in setOf(" ", "✓") }[2].click()
        assertTrue(StubBackend.await { board.settings.penColor == 0xFFF44336.toInt() })
        untexted()[2].click() // the eraser
        assertTrue(StubBackend.await { engine.viewport.mode == 2 })
        // Its cursor shows where the finger lands
        val untouched = screen.getPixel(150, 250)
        touch(MotionEvent.ACTION_DOWN, 150f, 250f)
        assertTrue(StubBackend.await { screen.getPixel(150, 250) != untouched })
        touch(MotionEvent.ACTION_UP, 150f, 250f)
        untexted()[1].click() // the ballpoint pen
        assertTrue(StubBackend.await { engine.viewport.mode == 1 && board.settings.penWidth == 2 })
    }

    @Test
    fun boardPanelSetsTheBackgroundAndTexture() {
        stroke()
        val engine = DoodleBoardManager.getInstance()
        // The sixth icon button, in the top bar.
        untexted()[5].click() // the top bar's page settings
        assertTrue(StubBackend.await { "网格" in texts() })
        // The last blank-labelled swatch in the panel.
        clickables().last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == " " }.click() // black
        button("网格").click()
        // -16777216 is the value of Color.BLACK. textureType is expected to become 2 once 网格 is
        // chosen.
        assertTrue(StubBackend.await { engine.viewport.backgroundColor == -16777216 && engine.viewport.textureType == 2 })
        // The page that is saved and the board's pixels take them too.
        assertEquals(listOf(-16777216, 2), board.buildBoardInfo().let { listOf(it.backgroundColor, it.textureType) })
        // Pixel (5,5) lies away from the stroke, so it shows the page background.
        assertEquals(-16777216, canvas.boardBitmap.getPixel(5, 5))
        assertTrue(StubBackend.await { "✓ 网格" in texts() })
        // Each page shows its own background, and the board takes the one shown.
        untexted()[5].click()
        member()
        button("加页").click()
        assertTrue(StubBackend.await { "2/2" in texts() })
        // The new page's pixel has to match the engine's background, whatever the default is, and
        // not the black of page 1.
        assertEquals(canvas.boardBitmap.getPixel(5, 5), engine.viewport.backgroundColor)
        button("上一页").click()
        // Going back to page 1 has to restore its black background.
        assertTrue(StubBackend.await { "1/2" in texts() && engine.viewport.backgroundColor == -16777216 })
    }

    @Test
    fun clearAsksUntilTheDialogIsToldNotTo() {
        stroke()
        clear().click()
        // The first clear only asks, so the stroke is still undoable.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(board.canUndo())
        clickables(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        dialogButton("确定").click()
        assertTrue(StubBackend.await { !board.canUndo() })
        // Ticking the dialog's only toggleable node stores false under this key, so later clears
        // skip the dialog.
        assertEquals(false, SpUtils.get(activity, "clear_screen_show_confirm_dialog", true))

        // The count of dialogs shown so far. The second clear must not add one.
        val asked = ShadowDialog.getShownDialogs().size
        stroke()
        clear().click()
        assertTrue(StubBackend.await { !board.canUndo() })
        assertEquals(asked, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Exact label match in the activity's window.
     */
    private fun button(text: String) = clickables().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }

    /**
     * Every node's text in the activity's window, or none for nodes without text.
     */
    private fun texts() = nodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    @Test
    fun pagesAreAddedTurnedChosenFromTheStripAndDeleted() {
        member()
        stroke()
        button("加页").click()
        // A new page starts with no history, so undo is off.
        assertTrue(StubBackend.await { "2/2" in texts() && !undo().enabled() })
        // The store holds one entry per page.
        assertEquals(2, DoodleBoardManager.getInstance().boardStore.count())
        // The page indicator opens the page strip.
        button("2/2").click()
        assertTrue(StubBackend.await { pageCard(2) != null })
        pageCard(1)!!.click()
        // Going back to page 1 brings back its undo history.
        assertTrue(StubBackend.await { "1/2" in texts() && undo().enabled() })
        button("下一页").click()
        assertTrue(StubBackend.await { "2/2" in texts() })
        deleteFromStrip(2)
        assertTrue(StubBackend.await { "1/1" in texts() })
        assertEquals(1, DoodleBoardManager.getInstance().boardStore.count())
        // The page left after the delete is page 1, which holds the stroke.
        assertTrue(board.canUndo())
    }

    @Test
    fun pageIsSavedToTheGalleryAndSharedFromTheShareDialog() {
        // Robolectric's media store keeps no files: the first two images it takes are written here.
        val images = (1..2).map { n ->
            ByteArrayOutputStream().also {
                // Save takes URI 1 and share takes URI 2, which is what the share check further
                // down expects.
                shadowOf(activity.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$n"), it)
            }
        }
        button("分享").click()
        dialogButton("分享").click() // an empty page makes no image, to share or to save
        assertTrue(StubBackend.await { "图片生成失败" in texts() })
        assertEquals(null, shadowOf(activity.application).nextStartedActivity)
        // OK dismisses the error, while the share dialog stays open for the buttons that follow.
        button("OK").click()
        dialogButton("保存到相册").click()
        assertTrue(StubBackend.await { "图片生成失败" in texts() })
        stroke()
        dialogButton("保存到相册").click()
        assertTrue(StubBackend.await { "图片已保存到图库" in texts() })
        // The bytes must decode as an image, not just be present.
        assertTrue(BitmapFactory.decodeByteArray(images[0].toByteArray(), 0, images[0].size()) != null)
        dialogButton("分享").click()
        assertTrue(StubBackend.await { "分享成功" in texts() })
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent. Its stream is the second image, so sharing inserts
        // its own image rather than reusing the saved one.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(images[1].size() > 0)
    }

    @Test
    fun newDrawingSavesTheShownOneUnderItsNameFirstAndOnePageUnlessVip() {
        stroke()
        member()
        button("加页").click()
        AccountSession.getInstance().memberInfo = null // the membership lapses: the pages stay, their save is refused
        saveAsNew()
        assertTrue(StubBackend.await { "多画板保存需要VIP会员" in texts() })
        // The refused save leaves both pages in place.
        assertEquals(2, DoodleBoardManager.getInstance().boardStore.count())

        deleteFromStrip(2)
        assertTrue(StubBackend.await { "1/1" in texts() && board.canUndo() })
        button("1/1").click() // the strip closes
        saveAsNew()
        assertTrue(StubBackend.await { !board.canUndo() })
        // getAllocatedFiles suspends, so runBlocking waits for it.
        val files = runBlocking { (activity as DoodleHomeActivityCompose).viewModel!!.editor!!.container!!.file.getAllocatedFiles() }
        assertEquals(1, files.size)
        // The shown drawing is saved under a default name that starts with 画板_.
        assertTrue(files[0].name.startsWith("画板_"))
    }

    private fun dialogTexts() = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    @Test
    fun savedDrawingIsListedOpenedAndDeleted() {
        stroke()
        // The eighth icon button.
        untexted()[7].click() // the top bar's save button
        assertTrue(StubBackend.await { "已保存" in texts() })
        // The undo empties the board, so the later canUndo shows that opening the file brought the
        // stroke back.
        undo().click()
        assertFalse(board.canUndo())
        // The seventh icon button.
        untexted()[6].click() // the top bar's file button: the side panel
        val name = files().single().name
        assertTrue(StubBackend.await { fileRow(name) != null && "共 1 个文件" in texts() })
        fileRow(name)!!.click()
        assertTrue(StubBackend.await { board.canUndo() })
        // The row's delete icon is its only clickable child.
        fileRow(name)!!.children.single { it.config.getOrNull(SemanticsActions.OnClick) != null }.click() // its delete icon
        dialogButton("删除").click()
        assertTrue(StubBackend.await { "暂无文件" in texts() && files().isEmpty() })
    }

    @Test
    fun savedDrawingIsRenamedFromTheFileList() {
        stroke()
        untexted()[7].click() // the top bar's save button
        assertTrue(StubBackend.await { files().size == 1 })
        untexted()[6].click() // the file button: the side panel
        val name = files().single().name
        assertTrue(StubBackend.await { fileRow(name) != null })
        // A long press on a row opens the rename dialog.
        fileRow(name)!!.longClick()
        assertTrue(StubBackend.await { "重命名" in dialogTexts() })
        typeInDialog("春游")
        dialogButton("确定").click()
        assertTrue(StubBackend.await {
            files().single().name == "春游" && fileRow("春游") != null && ShadowToast.getTextOfLatestToast() == "重命名成功"
        })
    }

    @Test
    fun pinchZoomsTheBoardAndTheControlPanelResetsIt() {
        // The stroke gives the board content before the pinch.
        stroke()
        touch(MotionEvent.ACTION_DOWN, 120f, 150f)
        // A second pointer goes down at pointer index 1, 60 pixels from the first.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120f, 150f, 180f, 150f)
        // d runs 70, 90, 110, 130, 150, which moves the fingers from 80 and 220 out to 0 and 300.
        // Their gap grows from 140 to 300, so the board zooms in.
        for (d in 70..150 step 20) touch(MotionEvent.ACTION_MOVE, 150f - d, 150f, 150f + d, 150f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 150f, 300f, 150f)
        // Lifting the last finger ends the gesture before the zoom is read.
        touch(MotionEvent.ACTION_UP, 0f, 150f)
        assertTrue(board.zoom > 1f)
        // The settings' control-panel switch
        EventBus.getDefault().post(DoodleEvent(6, true))
        assertTrue(StubBackend.await { "1:1" in texts() })
        // 1:1 sets the zoom back to exactly 1.
        button("1:1").click()
        assertTrue(StubBackend.await { board.zoom == 1f })
    }

    @Test
    fun firstStartAsksForPrivacyConsentAndKeepsIt() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The privacy dialog has exactly one clickable node, its agree button. single fails if
        // there are more.
        clickables(dialog.window!!.decorView).single().click()
        assertTrue(StubBackend.await { SpUtils.get(activity, "sp_key_agree_privacy_policy", false) == true })
        assertFalse(dialog.isShowing)
        // Consent has to be followed by the Umeng SDK's initialisation.
        assertTrue(StubBackend.await { UMConfigure.getInitStatus() })
    }

    @Test
    fun settingsOpenFromTheDrawer() {
        // The fifth icon button.
        untexted()[4].click() // the top bar's menu button
        assertTrue(StubBackend.await { "设置" in texts() })
        button("设置").click()
        assertEquals(SettingActivityCompose::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun orientationFollowsTheLockThatSettingsAnnounce() {
        // The screen starts in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        SpUtils.put(activity, "landscape_locked", true)
        EventBus.getDefault().post(DoodleEvent(5))
        // The check comes straight after post with no wait, so the handler must apply the lock
        // during the post.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun newDrawingThenSaveMakesASecondFile() {
        stroke()
        // saveAsNew keeps the first drawing as a file and clears the board, so the next save
        // creates a second file.
        saveAsNew()
        assertTrue(StubBackend.await { !board.canUndo() })
        stroke()
        untexted()[7].click() // the top bar's save button
        assertTrue(StubBackend.await { files().size == 2 })
    }

    @Test
    fun firstStrokeHasTheToolbarsPen() {
        stroke()
        // single fails unless exactly one shape was drawn.
        val pen = board.copyShapes().single().stroke
        assertEquals(listOf(Color.BLACK, 35f), listOf(pen.color, pen.width))
    }

    @Test
    fun strokeByTouchIsAskedAboutBeforeAnotherFileOpens() {
        stroke()
        untexted()[7].click() // the top bar's save button
        assertTrue(StubBackend.await { "已保存" in texts() })
        stroke()
        untexted()[6].click() // the top bar's file button: the side panel
        val name = files().single().name
        assertTrue(StubBackend.await { fileRow(name) != null })
        fileRow(name)!!.click()
        // The new stroke since the save makes opening the file ask first.
        assertTrue(StubBackend.await { "当前画板未保存" in dialogTexts() })
    }

    @Test
    fun pauseAutosavesAndTheNextStartRestoresTheDrawing() {
        stroke()
        // The autosave file lives in the cache directory.
        val autosave = File(activity.cacheDir, "autosave/latest.df")
        // Calling onPause directly through Instrumentation triggers the autosave.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        assertTrue(StubBackend.await { autosave.exists() })
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity)
        // Only the board and settings singletons are reset. The autosave file and preferences stay
        // for the new screen to find.
        DoodleBoardManager.instance = null
        SettingsStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartProgram.launch()
        // Restored: the strokes are back and the autosave is used up.
        assertTrue(StubBackend.await { board?.canUndo() == true && !autosave.exists() })
    }

    // The database outlives the test's files: a fresh one for each test.
    @After
    fun finish() {
        // A frame left pending on the main looper would keep the next test's screen from composing
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Closing the database lets the next test open a fresh one.
        closeDoodleDatabase()
    }

    // 新建 from the top bar's menu, keeping the drawing shown under its name
    private fun saveAsNew() {
        // The fifth icon button.
        untexted()[4].click() // the top bar's menu button
        assertTrue(StubBackend.await { "新建" in texts() })
        button("新建").click()
        assertTrue(StubBackend.await { ShadowDialog.getLatestDialog().isShowing })
        // The save dialog's name field is already filled, so 保存 saves under that name.
        dialogButton("保存").click()
    }

    /**
     * Reaches the file list through the view model. Each !! fails the test if the screen has not
     * built that part yet.
     */
    private fun files() = runBlocking { (activity as DoodleHomeActivityCompose).viewModel!!.editor!!.container!!.file.getAllocatedFiles() }

    @Test
    fun stripOfTenPagesScrollsBackToTheFirstAndDeletesAllButIt() {
        member()
        stroke()
        // Nine more pages on top of the first make ten.
        repeat(9) { button("加页").click() }
        assertTrue(StubBackend.await { "10/10" in texts() })
        button("10/10").click()
        // The strip is a lazy row, so only cards near the current page exist. Card 10 is there and
        // card 1 is not.
        assertTrue(StubBackend.await { pageCard(10) != null && pageCard(1) == null })
        val strip = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // Scrolling to index 0 makes the row compose card 1.
        strip.config[SemanticsActions.ScrollToIndex].action!!(0)
        assertTrue(StubBackend.await { pageCard(1) != null })
        pageCard(1)!!.click()
        // Choosing a page closes the strip, so card 1 is gone again.
        assertTrue(StubBackend.await { "1/10" in texts() && undo().enabled() && pageCard(1) == null })
        button("1/10").click()
        assertTrue(StubBackend.await { pageCard(1) != null })
        pageCard(1)!!.longClick()
        // The toggle ticked in the delete dialog makes the delete remove every page but the one
        // pressed, which leaves 1/1.
        clickables(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        dialogButton("删除").click()
        assertTrue(StubBackend.await { "1/1" in texts() })
        assertEquals(1, DoodleBoardManager.getInstance().boardStore.count())
    }

    @Test
    fun penOptionsSetSizeOpacityAndTheEraserSize() {
        stroke()
        untexted()[0].click() // the steel pen, already chosen: its options
        assertTrue(StubBackend.await { "50%" in texts() })
        // The first node with SetProgress is the size slider, and 30 becomes penWidth 30.
        nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!(30f)
        button("50%").click()
        // 50% of 255 is 127.5, and the alpha is expected as 128/255.
        assertTrue(StubBackend.await { board.settings.penWidth == 30 && board.settings.shapeAlpha == 128 / 255f })
        // A stroke at 50% stays half see-through once the finger lifts
        touch(MotionEvent.ACTION_DOWN, 40f, 250f)
        touch(MotionEvent.ACTION_MOVE, 150f, 250f)
        touch(MotionEvent.ACTION_UP, 260f, 250f)
        // The stroke along y 250 keeps alpha 128 in the cache bitmap after the finger lifts.
        assertEquals(128, Color.alpha(canvas.cacheBitmap.getPixel(150, 250)))
        untexted()[2].click() // the eraser: the options show its sizes
        button("10").click()
        val density = activity.resources.displayMetrics.density
        // The eraser size is stored in pixels: 10 times the density, for example 20 at density 2.
        // The chosen option shows as ✓10.
        assertTrue(StubBackend.await { board.settings.eraserSize == (10 * density).toInt() && "✓10" in texts() })
    }

    @Test
    fun colourPickedInThePickerReachesTheEngineAndTheFavouritesAreSaved() {
        // The palette's add is for members
        member()
        run {
            stroke()
            untexted()[0].click() // the steel pen, already chosen: its options
            // + opens the colour picker, which is for members.
            assertTrue(StubBackend.await { "+" in texts() })
            button("+").click()
            assertTrue(StubBackend.await { "光谱" in dialogTexts() })
            val red = 0xFFFF0000.toInt()
            // drawn lays out the dialog so its lazy grid's cells exist. The same view is searched
            // again below.
            val dialog = drawn(ShadowDialog.getLatestDialog().window!!.decorView)
            clickables(dialog).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == " " }.click() // the grid's red
            // + in the dialog adds the chosen red to the favourites.
            dialogButton("+").click()
            // Long-pressing a favourite removes it, and the first long-clickable node is black.
            clickables(dialog).first { it.config.getOrNull(SemanticsActions.OnLongClick) != null }.longClick() // black goes
            // Leaving the dialog on the spectrum tab is what gets stored as color_picker_tab.
            dialogButton("光谱").click()
            dialogButton("确定").click()
            assertTrue(StubBackend.await { board.settings.penColor == red })
            val prefs = activity.getSharedPreferences("doodle_pen_settings_prefs", 0)
            // The favourites are stored as comma-separated colour ints. Black is no longer first
            // and red is among them.
            assertTrue(StubBackend.await { prefs.getString("favorite_colors", "")!!.split(",").let { it[0] != "-16777216" && "$red" in it } })
            assertEquals("SPECTRUM", prefs.getString("color_picker_tab", null))
        }
    }

    /**
     * One authority of 3600 seconds, stamped with the current elapsedRealtime.
     */
    private fun member() = AccountSession.getInstance().updateMemberInfo(MemberAuthorityResp().apply {
        members = listOf(MemberAuthorityResp.Authority().apply { seconds = 3600 })
        localElapsedTime = SystemClock.elapsedRealtime()
    })

    @Test
    fun previousPageFromTheBottomBar() {
        member()
        stroke()
        button("加页").click()
        // The new page is current and empty, so undo is off.
        assertTrue(StubBackend.await { "2/2" in texts() && !undo().enabled() })
        button("上一页").click()
        assertTrue(StubBackend.await { "1/2" in texts() && undo().enabled() })
    }

    // A page's card in the strip: its thumbnail, or its number while none is drawn. Compose lays the strip's lazy
    // row out when the window is drawn, which Robolectric doesn't do by itself: drawn() lays it out.
    private fun pageCard(n: Int) = clickables(drawn(activity.window.decorView)).firstOrNull {
        "Page $n" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() ||
            it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "$n"
    }

    /**
     * The lazy row and list compose their items only when measured, which Robolectric doesn't do
     * by itself. This forces measure and layout on every Compose root under v, recursing through
     * nested views.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun drawn(v: View): View = v.also {
        if (v is RootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) drawn(v.getChildAt(i))
    }

    /**
     * Like click, the main looper is idled so the result is composed before the next check.
     */
    private fun SemanticsNode.longClick() {
        config[SemanticsActions.OnLongClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The indicator reads n/n only when page n is both current and last, which callers must
     * ensure.
     */
    private fun deleteFromStrip(n: Int) {
        button("$n/$n").click()
        assertTrue(StubBackend.await { pageCard(n) != null })
        pageCard(n)!!.longClick()
        // No toggle is ticked, so only page n is deleted.
        dialogButton("删除").click()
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
        // An empty name is replaced by a generated one that starts with today's date in yyyyMMdd-
        // form.
        val today = java.text.SimpleDateFormat("yyyyMMdd-", java.util.Locale.getDefault()).format(java.util.Date())
        assertTrue(StubBackend.await { files().any { it.name.startsWith(today) } && !board.canUndo() })
        prompt()
        typeInDialog("旅行")
        dialogButton("保存").click()
        assertTrue(StubBackend.await { files().any { it.name == "旅行" } })
    }

    @Test
    fun drawingIsSavedAsFromTheDrawer() {
        val repository = (activity as DoodleHomeActivityCompose).viewModel!!.editor!!.container!!.file.fileRepository
        // Reads a file's stored content by id. getOrThrow fails the test on an error.
        val content = { id: String -> runBlocking { repository.loadFile(id).getOrThrow() } }
        stroke()
        untexted()[7].click() // the top bar's save button
        assertTrue(StubBackend.await { files().size == 1 })
        val first = files().single()
        val saved = content(first.id)
        stroke()
        untexted()[4].click() // the top bar's menu button
        assertTrue(StubBackend.await { "另存为" in texts() })
        button("另存为").click()
        assertTrue(StubBackend.await { files().size == 2 })
        // Save As leaves the first file's content unchanged.
        assertEquals(saved, content(first.id))
        // The board goes on as the new file: the next save writes it, not the first
        stroke()
        untexted()[7].click()
        // The new file holds the extra stroke, so its content is longer.
        assertTrue(StubBackend.await { files().size == 2 && content(files().single { it.id != first.id }.id).length > content(first.id).length })
        assertEquals(saved, content(first.id))
    }

    @Test
    fun errorMessageIsDismissed() {
        stroke()
        member()
        button("加页").click()
        AccountSession.getInstance().memberInfo = null
        untexted()[7].click() // the top bar's save button: two pages need VIP
        assertTrue(StubBackend.await { "多画板保存需要VIP会员" in texts() })
        // OK dismisses the message.
        button("OK").click()
        assertTrue(StubBackend.await { "多画板保存需要VIP会员" !in texts() })
    }

    @Test
    fun backClosesTheScreen() {
        (activity as DoodleHomeActivityCompose).onBackPressedDispatcher.onBackPressed()
        // Back closes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareWithoutBackgroundAsksForMembership() {
        button("分享").click()
        // The dialog's only toggleable control here is the background switch, which non-members
        // cannot turn off.
        clickables(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        assertEquals("该功能为会员专享", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The refusal leaves withBackground as it was.
        assertTrue((activity as DoodleHomeActivityCompose).viewModel!!.state.value.share.withBackground)
    }

    @Test
    fun addingAPageAsksForMembership() {
        stroke()
        button("加页").click()
        // Without membership, the page count stays at one.
        assertEquals("该功能为会员专享", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue("1/1" in texts() && DoodleBoardManager.getInstance().boardStore.count() == 1)
    }

    // The list's rows are composed as the list is measured, which Compose does as it draws: drawn() lays it out.
    private fun fileRow(name: String): SemanticsNode? =
        clickables(drawn(activity.window.decorView)).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == name }

    /**
     * SetText on the first editable node in the dialog replaces its text, as typing would.
     */
    private fun typeInDialog(text: String) {
        nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun toolbarGuideShowsOnFirstStartAndNotOnTheSecond() {
        // Clearing the preferences undoes the setup's guide flags, so every guide shows.
        guides().edit().clear().commit()
        // The gesture demos animate without end: frames come only as the test moves the clock
        ShadowChoreographer.setPaused(true)
        // The restart gives a screen that reads the cleared preferences.
        var home = restart(activity)
        strokeOn(home)
        // The first stroke's undo tip, whose timer brings the pinch guide; its next button brings the pan guide
        assertTrue(StubBackend.await { "点击撤销上一笔" in textsOn(home) })
        // Moving the clock 2.5 seconds lets the undo tip's timer run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500))
        assertTrue(StubBackend.await { "捏合缩放" in textsOn(home) && "点击撤销上一笔" !in textsOn(home) })
        buttonOn(home, "下一步").click()
        assertTrue(StubBackend.await { "双指拖动" in textsOn(home) })
        buttonOn(home, "下一步").click()
        // Both gestures done: the toolbar guide, step by step to its end
        assertTrue(StubBackend.await { "抽屉栏" in textsOn(home) })
        // Steps 1 to 3 of 4 each have 下一步, and the fourth ends on 完成.
        for (step in 1..3) {
            assertTrue(StubBackend.await { "步骤 $step/4" in textsOn(home) })
            buttonOn(home, "下一步").click()
        }
        assertTrue(StubBackend.await { "保存文件" in textsOn(home) })
        buttonOn(home, "完成").click()
        // Finishing stores the completion flag that the setup otherwise sets itself.
        assertTrue(StubBackend.await { guides().getBoolean("toolbar_guide_completed", false) })
        home = restart(home)
        strokeOn(home)
        // After the restart, neither the tip nor either guide may show again.
        assertFalse(StubBackend.await { textsOn(home).any { it == "点击撤销上一笔" || it == "捏合缩放" || it == "抽屉栏" } })
    }

    @Test
    fun toolbarsHideAfterTheAutoHideDelayAndComeBack() {
        // Auto-hide is turned on with a delay of 2 seconds.
        SpUtils.put(activity, "toolbar_auto_hide_enabled", true)
        SpUtils.put(activity, "toolbar_auto_hide_delay_seconds", 2)
        val system = { (activity as DoodleHomeActivityCompose).viewModel!!.state.value.system }
        stroke()
        assertTrue(system().toolbarVisible)
        // The looper's clock is moved past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(StubBackend.await { !system().toolbarVisible && !system().drawerVisible && "加页" !in texts() })
        // The next stroke brings them back; the quick action button hides them at once
        stroke()
        // The stroke brings back the toolbars and the quick action button 隐藏.
        assertTrue(StubBackend.await { system().toolbarVisible && "隐藏" in texts() && "加页" in texts() })
        button("隐藏").click()
        assertTrue(StubBackend.await { !system().toolbarVisible && "隐藏" !in texts() })
    }

    /**
     * The same preferences file holds the guide flags and the pen settings.
     */
    private fun guides() = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("doodle_pen_settings_prefs", 0)

    /**
     * Destroys the old screen, resets the board and settings singletons and launches a new screen,
     * waiting for its privacy dialog as the setup does. The database and preferences carry over.
     */
    private fun restart(old: Activity): Activity {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(old)
        DoodleBoardManager.instance = null
        SettingsStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return StartProgram.launch().get().also { StubBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true } }
    }

    /**
     * drawn first, so lazy content is composed before the texts are read.
     */
    private fun textsOn(a: Activity) = nodes(drawn(a.window.decorView)).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    private fun buttonOn(a: Activity, text: String) =
        clickables(drawn(a.window.decorView)).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }

    /**
     * The same stroke as stroke(), but on the given activity's surface, because canvas stays tied
     * to the first activity.
     */
    private fun strokeOn(a: Activity) {
        fun find(v: View): BoardSurfaceView? = v as? BoardSurfaceView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = find(a.window.decorView)!!.also { BoardTouch.giveSurface(it, 300) }
        BoardTouch.touch(view, MotionEvent.ACTION_DOWN, 40f, 150f)
        BoardTouch.touch(view, MotionEvent.ACTION_MOVE, 150f, 150f)
        BoardTouch.touch(view, MotionEvent.ACTION_UP, 260f, 150f)
        // Idles the main looper so the stroke's effects are composed before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
