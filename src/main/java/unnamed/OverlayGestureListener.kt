/*
 * Overlay contract: callers read its duration and refresh, update or dismiss it.
 */
package unnamed

/**
 * 悬浮层接口。
 */
interface OverlayGestureListener {
    fun getDuration(): Long

    fun refresh()

    fun update(
        value: Float,
        start: Long,
        end: Long,
    )

    fun dismiss()
}
