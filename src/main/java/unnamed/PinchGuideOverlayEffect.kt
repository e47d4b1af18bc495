/*
 * Waits for pointer events in the Final pass and marks every change consumed; the loop ends only
 * when its coroutine is cancelled.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope as FrameScope

suspend fun FrameScope.PinchGuideOverlayEffect() = awaitPointerEventScope {
    while (true) {
        val event = awaitPointerEvent(pass = PointerEventPass.Final)
        event.changes.forEach { it.consume() }
    }
}
