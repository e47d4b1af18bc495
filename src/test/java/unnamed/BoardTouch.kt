package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSurfaceView

/** The board view under test: a surface to draw on, and touches of one finger or more. */
object BoardTouch {
    /** Robolectric's surface gives no canvas: this one draws into a square screen bitmap of the given side, returned. */
    fun giveSurface(view: BoardSurfaceView, side: Int): Bitmap {
        val screen = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        view.surfaceHolder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun lockCanvas(): Canvas = Canvas(screen)
            override fun lockCanvas(dirty: Rect?): Canvas = Canvas(screen).apply { if (dirty != null) clipRect(dirty) }
        }
        shadowOf(view).fakeSurfaceHolder.emitSurfaceChanged(0, side, side)
        return screen
    }

    /** One touch event with a finger at each (x, y) pair. */
    fun touch(view: BoardSurfaceView, action: Int, vararg xy: Float) {
        val n = xy.size / 2
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }
}
