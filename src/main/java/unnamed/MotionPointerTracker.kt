/*
 * Converts each MotionEvent into a TouchesZero holding one PointerSampleData per pointer, and
 * keeps state between calls. pointerIdToOrder maps Android pointer ids to a running order number
 * that only grows, so an id that is lifted and pressed again gets a new number. stylusPointerIds
 * marks ids seen in a mouse down or a hover event, and those ids keep their mapping through their
 * up event. A cancel event, or a change of tool type or source on a single-pointer event, wipes
 * both maps. Events must be passed in order, because each event updates the maps that the next one
 * reads.
 */
package unnamed

import android.os.Build
import android.util.SparseBooleanArray
import android.util.SparseLongArray
import android.view.MotionEvent

/**
 * 运动指针追踪器，负责将 Android MotionEvent 转换为指针输入事件
 *
 * 追踪指针 ID 映射、悬停/鼠标指针状态以及触摸历史数据
 */
class MotionPointerTracker {
    private val pointerIdToOrder = SparseLongArray()
    private val stylusPointerIds = SparseBooleanArray()
    private val pointerInputs = mutableListOf<PointerSampleData>()
    /**
     * Only ever incremented and never reset, even on cancel, so order numbers stay unique for the
     * life of the tracker.
     */
    private var nextPointerOrder = 0L
    /**
     * Tool type and source of the last single-pointer event, compared against the next
     * single-pointer event.
     */
    private var lastToolType = -1
    private var lastSource = -1

    /**
     * 将 MotionEvent 转换为指针输入事件
     *
     * @param motionEvent 原始触摸事件
     * @param positionCalculator 坐标转换器
     * @return 转换后的事件，若为取消事件则返回 null
     */
    fun convertToPointerInputEvent(motionEvent: MotionEvent, positionCalculator: PointerPositionMapper
    ): TouchesZero? {
        val eventAction = motionEvent.actionMasked
        // A cancel drops all pointer mappings and yields null. nextPointerOrder and the stored
        // tool type and source are kept.
        if (eventAction == MotionEvent.ACTION_CANCEL) {
            pointerIdToOrder.clear()
            stylusPointerIds.clear()
            return null
        }

        // Only single-pointer events are checked. Switching from, say, finger to mouse clears both
        // maps so stale ids are not reused, while order numbers keep counting up.
        if (motionEvent.pointerCount == 1) {
            val toolType = motionEvent.getToolType(0)
            val source = motionEvent.source
            if (toolType != lastToolType || source != lastSource) {
                lastToolType = toolType
                lastSource = source
                stylusPointerIds.clear()
                pointerIdToOrder.clear()
            }
        }

        // A new down pointer takes the next order number, and a mouse down is also marked.
        // Example: a down on id 0 gets order 0 and a second finger with id 1 gets order 1. After
        // both lift, a new down on id 0 gets order 2.
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val actionPointerIndex = motionEvent.actionIndex
                val actionPointerId = motionEvent.getPointerId(actionPointerIndex)
                if (pointerIdToOrder.indexOfKey(actionPointerId) < 0) {
                    pointerIdToOrder.put(actionPointerId, nextPointerOrder)
                    nextPointerOrder++
                    val toolType = motionEvent.getToolType(actionPointerIndex)
                    if (toolType == MotionEvent.TOOL_TYPE_MOUSE) {
                        stylusPointerIds.put(actionPointerId, true)
                    }
                }
            }

            // Hover enter registers the pointer at index 0, so a hovering pointer has an order
            // before any press.
            MotionEvent.ACTION_HOVER_ENTER -> {
                val pointerId = motionEvent.getPointerId(0)
                if (pointerIdToOrder.indexOfKey(pointerId) < 0) {
                    pointerIdToOrder.put(pointerId, nextPointerOrder)
                    nextPointerOrder++
                }
            }
        }

        val isHoverOrActivity = when (motionEvent.actionMasked) {
            MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_EXIT, MotionEvent.ACTION_HOVER_MOVE -> true
            else -> false
        }
        val isScroll = motionEvent.actionMasked == MotionEvent.ACTION_SCROLL

        // Hover pointers are marked so their mapping survives the up handling further down.
        if (isHoverOrActivity) {
            stylusPointerIds.put(motionEvent.getPointerId(motionEvent.actionIndex), true)
        }

        // Index of the pointer leaving in this event, which is reported as not pressed: 0 when the
        // last pointer goes up, actionIndex when a secondary pointer goes up, and -1 when no
        // pointer leaves.
        val excludedIndex = if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            0
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            motionEvent.actionIndex
        } else {
            -1
        }

        // Reused buffer, rebuilt from scratch on every call.
        pointerInputs.clear()
        for (pointerIndex in 0 until motionEvent.pointerCount) {
            // A pointer counts as pressed unless it is hovering, is the one lifting, or is
            // scrolling with no button held. Example: a wheel scroll with buttonState 0 gives
            // false, and the same scroll with a mouse button held gives true.
            val pressed = !isHoverOrActivity &&
                    pointerIndex != excludedIndex &&
                    (!isScroll || motionEvent.buttonState != 0)
            val pointerId = motionEvent.getPointerId(pointerIndex)
            // An unmapped id reads back as nextPointerOrder, which is then claimed and stored.
            // This gives a unique order even to a pointer whose down was never seen.
            val pointerOrder = pointerIdToOrder.get(pointerId, nextPointerOrder)
            if (pointerOrder == nextPointerOrder) {
                nextPointerOrder++
                pointerIdToOrder.put(pointerId, pointerOrder)
            }

            val pressure = motionEvent.getPressure(pointerIndex)
            var position = KeyCodeConverter.packOffset(motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex))
            val rawPos: Long
            // Index 0 maps the event's raw coordinates into local space. Other pointers use
            // per-pointer raw values on Android Q and later. On older versions the screen position
            // is derived from the local position instead.
            when {
                pointerIndex == 0 -> {
                    rawPos = KeyCodeConverter.packOffset(motionEvent.rawX, motionEvent.rawY)
                    position = positionCalculator.screenToLocal(rawPos)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    rawPos = MotionEventOffsets.getRawPointerOffset(motionEvent, pointerIndex)
                    position = positionCalculator.screenToLocal(rawPos)
                }
                else -> rawPos = positionCalculator.localToScreen(position)
            }

            // Tool type becomes a small code: finger 1, mouse 2, stylus 3, eraser 4, anything else
            // 0.
            val pointerType = when (motionEvent.getToolType(pointerIndex)) {
                MotionEvent.TOOL_TYPE_FINGER -> 1
                MotionEvent.TOOL_TYPE_STYLUS -> 3
                MotionEvent.TOOL_TYPE_MOUSE -> 2
                MotionEvent.TOOL_TYPE_ERASER -> 4
                else -> 0
            }

            // Batched historical samples are copied with their own timestamps, and any sample with
            // a NaN or infinite coordinate is skipped.
            val historicalChanges = buildList {
                for (historicalIndex in 0 until motionEvent.historySize) {
                    val historicalX = motionEvent.getHistoricalX(pointerIndex, historicalIndex)
                    val historicalY = motionEvent.getHistoricalY(pointerIndex, historicalIndex)
                    val isInfinite = historicalX.isInfinite() || historicalY.isInfinite()
                    val isNaN = historicalX.isNaN() || historicalY.isNaN()
                    if (isInfinite || isNaN) continue

                    add(
                        HistoricalPointerChange(
                            motionEvent.getHistoricalEventTime(
                                historicalIndex
                            ), KeyCodeConverter.packOffset(historicalX, historicalY)
                        )
                    )
                }
            }

            // A scroll event carries the horizontal axis and the negated vertical axis. Adding
            // 0.0f turns a negated zero (-0.0f) into 0.0f. Every other event gets the zero offset.
            val scroll =
                if (motionEvent.actionMasked == MotionEvent.ACTION_SCROLL) KeyCodeConverter.packOffset(
                    motionEvent.getAxisValue(
                        MotionEvent.AXIS_HSCROLL
                    ), -motionEvent.getAxisValue(
                        MotionEvent.AXIS_VSCROLL
                    ) + 0.0f
                )
                else OffsetDefaults.zero

            // The flag read from stylusPointerIds is false for any id that was never marked.
            pointerInputs.add(
                PointerSampleData(
                    pointerOrder,
                    motionEvent.eventTime,
                    rawPos,
                    position,
                    pressed,
                    pressure,
                    pointerType,
                    stylusPointerIds.get(motionEvent.getPointerId(pointerIndex)),
                    historicalChanges,
                    scroll
                )
            )
        }

        // A lifted pointer's mapping is dropped unless it was marked by a mouse down or a hover,
        // so a plain finger that touches again gets a new order.
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val actionPointerId = motionEvent.getPointerId(motionEvent.actionIndex)
                val isStylus = stylusPointerIds.get(actionPointerId)
                if (!isStylus) {
                    pointerIdToOrder.delete(actionPointerId)
                    stylusPointerIds.delete(actionPointerId)
                }
            }
        }

        // Tracked ids that are missing from the event are pruned, but only when more ids are
        // tracked than the event has pointers. Walking from the end stops removeAt from shifting
        // the indices still to be visited.
        if (pointerIdToOrder.size() > motionEvent.pointerCount) {
            for (trackedPointerIndex in pointerIdToOrder.size() - 1 downTo 0) {
                val trackedPointerId = pointerIdToOrder.keyAt(trackedPointerIndex)
                var isPointerPresent = false
                for (eventPointerIndex in 0 until motionEvent.pointerCount) {
                    if (motionEvent.getPointerId(eventPointerIndex) == trackedPointerId) {
                        isPointerPresent = true
                        break
                    }
                }
                if (!isPointerPresent) {
                    pointerIdToOrder.removeAt(trackedPointerIndex)
                    stylusPointerIds.delete(trackedPointerId)
                }
            }
        }

        return TouchesZero(
            pointerInputs,
            motionEvent,
        )
    }
}
