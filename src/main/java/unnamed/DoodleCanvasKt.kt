package unnamed

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView

/**
 * Hosts the engine's BoardSurfaceView. The surface is transparent where nothing is drawn, so the
 * board's background colour is drawn behind it. Touches go to the engine; the last pointer up ends a
 * drawing gesture.
 */
@Composable
fun DoodleCanvas(
    modifier: Modifier,
    onBoardView: (BoardSurfaceView) -> Unit,
    onDrawEnded: () -> Unit,
    backgroundColor: Int,
) {
    AndroidView(
        factory = { context ->
            BoardSurfaceView(context).also { view ->
                view.setActivityCallback { event ->
                    if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        onDrawEnded()
                    }
                }
                onBoardView(view)
            }
        },
        modifier = modifier.background(Color(backgroundColor)),
    )
}
