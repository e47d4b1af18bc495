/*
 * Pointer-scope suspend block that runs detectLongPressDrag on its receiver with the stored
 * detector.
 */
package unnamed

/**
 * 长按拖拽手势跟踪协程。
 */
private class LongPressDragGestureSuspend(
    private val detector: LongPressDragDetector,
) : suspend PointerGestureScope.() -> Unit {
    override suspend fun invoke(scope: PointerGestureScope) {
        scope.detectLongPressDrag(detector)
    }
}
