package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSurfaceView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleCanvasTest {
    @Test
    fun touchOnTheCanvasDrawsAStrokeAndEndsTheGesture() {
        DoodleBoardManager.instance = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var view: BoardSurfaceView? = null
        var ended = 0
        activity.setContent { DoodleCanvas(Modifier.fillMaxSize(), { view = it }, { ended++ }, -1) }
        shadowOf(Looper.getMainLooper()).idle()
        val canvasView = view!!
        // Robolectric's surface gives no canvas: this one draws into a screen bitmap.
        val screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        canvasView.surfaceHolder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun lockCanvas(): Canvas = Canvas(screen)
            override fun lockCanvas(dirty: Rect?): Canvas = Canvas(screen).apply { if (dirty != null) clipRect(dirty) }
        }
        shadowOf(canvasView).fakeSurfaceHolder.emitSurfaceChanged(0, 200, 200)

        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 180f)) {
            val now = SystemClock.uptimeMillis()
            canvasView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100f, 0))
        }

        assertEquals(1, ended)
        assertTrue(DoodleBoardManager.getInstance().currentBoard.canUndo())
    }
}
