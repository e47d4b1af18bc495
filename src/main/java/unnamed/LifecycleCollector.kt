/*
 * Runs Compose drag detection in this pointer scope and forwards start, drag, end and cancel
 * events to the LongPressDragDetector.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 检测拖动手势并转发到检测器
 */
suspend fun PointerInputScope.collectWithLifecycle(detector: LongPressDragDetector) {
    // onDrag discards the PointerInputChange and passes only the drag delta to detector.onDrag.
    detectDragGestures(
        onDragStart = { offset -> detector.onStart(offset) },
        onDragEnd = detector::onStop,
        onDragCancel = detector::onCancel,
        onDrag = { _, offset -> detector.onDrag(offset) }
    )
}
