/*
 * Tests the drawing surface's touch handling, undo and redo, partial redraw, zoom and shape events
 * by sending events to a BoardSurfaceView and reading pixels back from its cacheBitmap. Before
 * each test the DoodleBoardManager singleton is cleared so getInstance creates a fresh board, and
 * BoardTouch.giveSurface gives the view a surface of 200 before any touch. manager and board are
 * getters, so they always read the current singleton and board rather than values captured at
 * construction. Pixel checks look only at non-zero alpha, so ink of any colour counts.
 */
package com.tool.doodlesdk.board.surfaceview

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.BoardTouch
import unnamed.DoodleBoardManager
import unnamed.ScaleMath
import unnamed.ShapeEndEvent
import unnamed.ShapeMoveEvent
import unnamed.ShapeStartEvent
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BoardSurfaceViewTest {
    private lateinit var view: BoardSurfaceView
    private val manager get() = DoodleBoardManager.getInstance()
    private val board get() = manager.currentBoard

    @Before
    fun start() {
        // Nulling the singleton keeps shapes, history and zoom from an earlier test out of this
        // one.
        DoodleBoardManager.instance = null
        view = BoardSurfaceView(Robolectric.buildActivity(Activity::class.java).setup().get())
        BoardTouch.giveSurface(view, 200)
    }

    private fun touch(action: Int, vararg xy: Float) = BoardTouch.touch(view, action, *xy)

    /**
     * Horizontal pen line from x 20 to x 180 at height y, sent as a down, two moves and an up.
     */
    private fun stroke(y: Float) {
        touch(MotionEvent.ACTION_DOWN, 20f, y)
        touch(MotionEvent.ACTION_MOVE, 100f, y)
        touch(MotionEvent.ACTION_MOVE, 180f, y)
        touch(MotionEvent.ACTION_UP, 180f, y)
    }

    /**
     * True when the cached pixel has non-zero alpha; getPixel throws for coordinates outside the
     * bitmap.
     */
    private fun ink(x: Int, y: Int) = Color.alpha(view.cacheBitmap.getPixel(x, y)) != 0

    @Test
    fun penStrokeDrawsAndEraserOfItsSizeRemovesIt() {
        assertFalse(ink(100, 100))
        stroke(100f)
        // Ink at y 98 and y 102 shows the pen line covers at least 2 px on each side of its centre
        // at y 100.
        assertTrue(ink(100, 98) && ink(100, 102))

        // In mode 2 touches erase, with the width given by eraserSize.
        manager.viewport.mode = 2
        manager.viewport.eraserSize = 40
        touch(MotionEvent.ACTION_DOWN, 20f, 120f)
        // The cursor is as wide as the eraser.
        assertEquals(40f, board.cloneDrawingShape().width)
        touch(MotionEvent.ACTION_MOVE, 100f, 120f)
        // The cursor follows the finger.
        assertEquals(100f, board.cloneDrawingShape().points.last().x)
        touch(MotionEvent.ACTION_MOVE, 180f, 120f)
        touch(MotionEvent.ACTION_UP, 180f, 120f)
        assertNull(board.cloneDrawingShape())
        // The eraser reaches 20 px each side of its line: the pen's lower edge goes, its upper edge stays.
        assertFalse(ink(100, 102))
        assertTrue(ink(100, 98))

        // Mode 3 erases too.
        manager.viewport.mode = 3
        touch(MotionEvent.ACTION_DOWN, 20f, 80f)
        touch(MotionEvent.ACTION_MOVE, 100f, 80f)
        touch(MotionEvent.ACTION_UP, 100f, 80f)
        // This line at y 80 reaches 20 px down to y 100, so it removes the ink at y 98 that the
        // first eraser left.
        assertFalse(ink(100, 98))
    }

    @Test
    fun undoRedoAndClear() {
        stroke(50f)
        stroke(150f)
        assertTrue(board.canUndo())
        // undo returns true when there was a step to undo; here it removes the later stroke at y
        // 150.
        assertTrue(board.undo())
        assertFalse(ink(100, 150))
        assertTrue(ink(100, 50))
        assertTrue(board.undo())
        // Both strokes are undone, so nothing is left to undo and the first stroke's pixels are
        // gone.
        assertFalse(board.canUndo() || ink(100, 50))
        assertTrue(board.canRedo())
        assertTrue(board.redo())
        assertTrue(board.redo())
        assertFalse(board.canRedo())
        // Redo puts both shapes back into board.shapes, not just their pixels.
        assertEquals(2, board.shapes.size)
        assertTrue(ink(100, 50) && ink(100, 150))

        board.undo()
        stroke(100f)
        // New content makes the undone stroke stale.
        assertFalse(board.redo())

        board.reset(true)
        // After reset(true) there is nothing to undo and none of the strokes remains on the
        // bitmap.
        assertFalse(board.canUndo() || ink(100, 50) || ink(100, 100))
    }

    @Test
    fun partialRedrawTakesStrokesFromTheSpatialIndex() {
        stroke(50f)
        stroke(150f)
        stroke(190f)
        val top = Rect(0, 30, 200, 70)
        // Of the strokes at y 50, 150 and 190, only the one at 50 lies in the band y 30 to 70.
        val found = board.shapeIndex.query(top, 1f, 0f, 0f).items
        assertEquals(listOf(board.shapes[0]), found)

        // Clearing the bitmap first means any ink afterwards came from redrawRegion; the stroke at
        // 150 lies outside the region and stays undrawn.
        view.cacheBitmap.eraseColor(0)
        view.redrawRegion(top)
        assertTrue(ink(100, 50))
        assertFalse(ink(100, 150))
    }

    @Test
    fun pinchZoomStaysWithinLimitsAndPans() {
        // Two-finger gesture centred on (100, 100): the first finger goes down, the second joins
        // at the first span, one move is sent per further span, an optional move shifts both
        // fingers by panX, then both lift.
        fun pinch(spans: List<Float>, panX: Float = 0f) {
            touch(MotionEvent.ACTION_DOWN, 100f - spans[0] / 2, 100f)
            // POINTER_DOWN for pointer index 1, with the index packed into the action's index
            // bits.
            val down = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            touch(down, 100f - spans[0] / 2, 100f, 100f + spans[0] / 2, 100f)
            for (s in spans.drop(1)) touch(MotionEvent.ACTION_MOVE, 100f - s / 2, 100f, 100f + s / 2, 100f)
            val s = spans.last()
            if (panX != 0f) touch(MotionEvent.ACTION_MOVE, 100f - s / 2 + panX, 100f, 100f + s / 2 + panX, 100f)
            val up = MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            touch(up, 100f - s / 2 + panX, 100f, 100f + s / 2 + panX, 100f)
            touch(MotionEvent.ACTION_UP, 100f - s / 2 + panX, 100f)
        }
        // Spans 1600 down to 200 shrink by a factor of 8, which would give 0.125, so zoom stops at
        // its minimum 0.3.
        pinch((8 downTo 1).map { it * 200f })
        assertEquals(0.3f, board.zoom)
        // Spans 20 up to 20 + 7 × 600 = 4220 grow 211-fold, so zoom stops at its maximum 3.0.
        pinch((0..7).map { 20f + it * 600f })
        assertEquals(3.0f, board.zoom)
        val x = board.offsetX
        // Equal spans leave the zoom at 3.0 while moving both fingers 50 px shifts offsetX by 50.
        pinch(listOf(200f, 200f), panX = 50f)
        assertEquals(3.0f, board.zoom)
        assertEquals(x + 50f, board.offsetX, 0.01f)
        // Small moves add up: 60 to 300 px in eight moves zooms in.
        manager.setZoom(1f, 0f, 0f)
        pinch((0..8).map { 60f + it * 30f })
        assertTrue(board.zoom > 1f)
        // Pinch gestures leave no shape behind, neither a finished one nor one in progress.
        assertTrue(board.shapes.isEmpty() && board.currentItem == null)
    }

    @Test
    fun shapeEventsDrawAStroke() {
        val d = ScaleMath.density()
        // Event positions and width are divided by the density, so the stroke is expected at view
        // pixels x 20 to 180, y 60; later events name this shape by shapeId 7, the start event's
        // timestamp.
        board.onShapeStart(ShapeStartEvent().apply { timestamp = 7L; x = 20f / d; y = 60f / d; width = 4f / d; color = Color.RED })
        board.onShapeMove(ShapeMoveEvent().apply { shapeId = 7L; timestamp = 8L; x = 100f / d; y = 60f / d })
        board.onShapeEnd(ShapeEndEvent().apply { shapeId = 7L; timestamp = 9L; x = 180f / d; y = 60f / d; finished = true })
        // The events are handled on the board's handler looper; idling it for 250 ms of simulated
        // time runs the queued drawing before the pixel check.
        shadowOf(board.handler.looper).idleFor(Duration.ofMillis(250))
        assertTrue(ink(100, 60))
        assertTrue(manager.hasAnyFlag())
    }
}
