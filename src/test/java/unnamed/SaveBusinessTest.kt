/*
 * Draws one stroke through a real BoardSurfaceView on a fake 200x200 surface, then checks saving
 * to the repository and autosaving to the cache. The save work switches to Dispatchers.Main, and
 * the test thread is the main looper thread, so runPumpingMain runs the job on IO and idles the
 * looper until it ends. A save records the file id in FileIdManager, and a later save without a
 * name goes to the same file.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSurfaceView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveBusinessTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun drawOneStroke() {
        // A new manager for each test, so only this test's stroke is on the board.
        DoodleBoardManager.instance = null
        val view = BoardSurfaceView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.surfaceHolder = ShadowSurfaceView.FakeSurfaceHolder()
        // The view needs a surface size before it takes touches.
        shadowOf(view).fakeSurfaceHolder.emitSurfaceChanged(0, 200, 200)
        val now = SystemClock.uptimeMillis()
        // Down at x 20, move to 100 and up at 180, all at y 100: one horizontal stroke.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 180f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100f, 0))
        }
    }

    @After
    fun closeDatabase() = closeDoodleDatabase()

    /** Runs a job that hops to Dispatchers.Main while this (main) thread keeps the looper going. */
    private fun <T> runPumpingMain(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        // Blocking this thread would starve work posted to Main, so the looper is idled in 5 ms
        // steps until the job ends.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The job has already ended here; await only returns its result or rethrows its error.
        return runBlocking { job.await() }
    }

    @Test
    fun saveToFileStoresTheBoardAndMakesItTheOpenFile() {
        val manager = DoodleBoardManager.getInstance()
        // A distinctive background so it can be recognized in the saved row.
        manager.viewport.backgroundColor = 0x123456
        val repository = DatabaseFileRepository(app)
        val fileIdManager = FileIdManager()
        val save = SaveBusiness(repository, fileIdManager)

        // The cast fails if the save returns anything other than Success.
        val result = runPumpingMain { save.saveToFile("Sketch") } as FileResult.Success
        // A successful save makes that file the open one.
        assertEquals(result.fileId.toLong(), fileIdManager.currentFileId())
        val board = runBlocking { repository.getFileById(result.fileId).getOrThrow()!! }
        assertEquals(listOf("Sketch", "${0x123456}", "0"), listOf(board.name, "${board.backgroundColor}", "${board.currentPageIndex}"))
        // The stored content is exactly what the manager serializes now.
        assertEquals(manager.serializeBoards(), runBlocking { repository.loadFile(result.fileId).getOrThrow() })

        // A second save without a name overwrites the open file under its name.
        assertEquals(result, runPumpingMain { save.saveToFile(null) })
        assertEquals(1, runBlocking { repository.listFiles().getOrThrow().size })
    }

    @Test
    fun autosaveWritesTheBoardToTheCache() {
        assertTrue(runBlocking { AutoSaveBusiness(app).performImmediateSave() })
        // The autosave goes to cacheDir/autosave/latest.df, holding the same serialized boards.
        val saved = File(app.cacheDir, "autosave/latest.df").readText()
        assertEquals(DoodleBoardManager.getInstance().serializeBoards(), saved)
    }
}
