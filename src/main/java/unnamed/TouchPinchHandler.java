/*
 * Turns pinch and pan touch events on a drawing board into viewport changes and redraws. During
 * moves it averages the active pointers into a focus point and a span, turns the focus shift and
 * span change into a step matrix, and hands the result to the BoardController reached through the
 * ScaleListener callback, which holds zoom and offsets; drawing is throttled to one call per 60
 * ms. Each accepted step is folded into transformMatrix, which lasts from the first pointer change
 * of a gesture until the next one after an up or cancel. On up or cancel it works out which parts
 * of the new viewport the old one did not show and asks the BoardSurfaceView to redraw either
 * their bounding rectangle or the whole surface.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.view.MotionEvent;

import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Keeps gesture state in fields between calls, so one instance has to see every event of a gesture
 * in order.
 */
public final class TouchPinchHandler {
    /**
     * Always false from the constructor, so a move transforms only with at least two pointers
     * down.
     */
    public final boolean singleTouchIgnored;
    /**
     * Set from the constructor's ScaleListener; both uses cast it back to reach its owner
     * controller.
     */
    public final ViewportCallback callback;

    /**
     * Set on the first move and cleared on up or cancel; while set, pointer changes keep the
     * accumulated matrix instead of starting a new one.
     */
    public boolean isMoving = false;
    /**
     * Focus of the previous non-up event, updated on every one, so a pointer joining or leaving
     * shifts the baseline rather than showing up as a pan jump.
     */
    public float lastFocusX, lastFocusY;
    /**
     * Baseline span for zoom: reset on each pointer change and advanced only when a zoom step is
     * accepted.
     */
    public float previousSpan;
    public float currentSpan;
    /**
     * Accumulated transform of the gesture; null until the first down, pointer-down or pointer-up
     * event creates it.
     */
    public android.graphics.Matrix transformMatrix;
    /**
     * Reused for every move step, reset before each use.
     */
    public final android.graphics.Matrix tempMatrix = new android.graphics.Matrix();

    public TouchPinchHandler(BoardController.ScaleListener listener) {
        this.callback = listener;
        this.singleTouchIgnored = false;
    }

    /**
     * Up and cancel end the gesture and trigger the redraw; every other action updates focus and
     * span, and only moves change the transform.
     */
    public final void onTouchEvent(android.view.MotionEvent event) {
        int actionMasked = event.getActionMasked();
        int excludedPointerIndex = -1;
        ViewportCallback callback = this.callback;
        if (actionMasked == android.view.MotionEvent.ACTION_UP || actionMasked == android.view.MotionEvent.ACTION_CANCEL) {
            isMoving = false;
            if (callback != null) {
                BoardController boardController = ((BoardController.ScaleListener) callback).owner;
                boolean consumed = false;
                if (boardController.boardView != null) {
                    DoodleBoardManager mgr = DoodleBoardManager.getInstance();
                    CanvasSize board = mgr.viewport;
                    int viewWidth = board.width;
                    int viewHeight = board.height;
                    // Without a positive viewport size, consumed stays false and the controller
                    // does a full refresh instead.
                    if (viewWidth > 0 && viewHeight > 0) {
                        com.tool.doodlesdk.bean.ViewportState previous = boardController.boardView.getLastViewportSnapshot();
                        com.tool.doodlesdk.bean.ViewportState current = boardController.getViewport();
                        // With no earlier snapshot to compare against, nothing can be reused, so
                        // the whole board is refreshed.
                        if (previous == null) {
                            boardController.refresh();
                        } else {
                            float strokeRadius = boardController.strokeWidthPx;
                            java.util.List<android.graphics.Rect> dirtyRects;

                            if (viewWidth <= 0 || viewHeight <= 0) {
                                dirtyRects = java.util.Collections.emptyList();
                            } else {
                                // A negative stroke width gives no padding; the padding later
                                // widens each dirty rect so strokes crossing its border are
                                // redrawn too.
                                float padding = java.lang.Math.max(0f, strokeRadius);
                                android.graphics.RectF newRect = ViewportMath.toViewportRect(current, viewWidth, viewHeight);
                                android.graphics.RectF oldRect = ViewportMath.toViewportRect(previous, viewWidth, viewHeight);
                                android.graphics.RectF overlap = new android.graphics.RectF();

                                // Only the parts of the new viewport outside the old one need redrawing
                                java.util.List<android.graphics.RectF> innerRects;
                                // Example: old (0,0,100,100) and new (20,0,120,100) overlap in
                                // (20,0,100,100), so only the right strip (100,0,120,100) is kept.
                                // Top and bottom strips span the full new width and side strips
                                // only the overlap height, so the pieces do not overlap each
                                // other.
                                if (overlap.setIntersect(oldRect, newRect) && !overlap.isEmpty()) {
                                    java.util.ArrayList<android.graphics.RectF> pieces = new java.util.ArrayList<>(4);

                                    if (newRect.top < overlap.top) {
                                        pieces.add(new android.graphics.RectF(newRect.left, newRect.top, newRect.right, overlap.top));
                                    }
                                    if (newRect.bottom > overlap.bottom) {
                                        pieces.add(new android.graphics.RectF(newRect.left, overlap.bottom, newRect.right, newRect.bottom));
                                    }
                                    if (newRect.left < overlap.left) {
                                        pieces.add(new android.graphics.RectF(newRect.left, overlap.top, overlap.left, overlap.bottom));
                                    }
                                    if (newRect.right > overlap.right) {
                                        pieces.add(new android.graphics.RectF(overlap.right, overlap.top, newRect.right, overlap.bottom));
                                    }

                                    // Iterating backwards lets pieces be removed by index without
                                    // skipping the one after.
                                    for (int i = pieces.size() - 1; i >= 0; i--) {
                                        android.graphics.RectF piece = pieces.get(i);
                                        if (piece.width() <= 0f || piece.height() <= 0f) {
                                            pieces.remove(i);
                                        }
                                    }
                                    innerRects = pieces;
                                } else {
                                    // With no overlap at all, the whole new viewport is dirty.
                                    innerRects = java.util.Collections.singletonList(new android.graphics.RectF(newRect));
                                }

                                if (innerRects.isEmpty()) {
                                    dirtyRects = java.util.Collections.emptyList();
                                } else {
                                    java.util.ArrayList<android.graphics.Rect> out = new java.util.ArrayList<>(innerRects.size());
                                    dirtyRects = out;
                                    // Each piece is mapped from viewport units to view pixels as
                                    // value * scale + offset, a non-positive scale counting as 1;
                                    // example: left 10 with scale 2 and offsetX 5 gives 25.
                                    for (android.graphics.RectF viewportRect : innerRects) {
                                        float scale = current.scale;
                                        if (scale <= 0f) {
                                            scale = 1f;
                                        }
                                        float panX = current.offsetX, panY = current.offsetY;
                                        float l = viewportRect.left * scale + panX;
                                        float t = viewportRect.top * scale + panY;
                                        float r = viewportRect.right * scale + panX;
                                        float b = viewportRect.bottom * scale + panY;
                                        android.graphics.Rect rect = new android.graphics.Rect();
                                        // Flooring the start edges and ceiling the end edges makes
                                        // the integer rect cover every partly touched pixel.
                                        rect.left = (int) java.lang.Math.floor(l);
                                        rect.top = (int) java.lang.Math.floor(t);
                                        rect.right = (int) java.lang.Math.ceil(r);
                                        rect.bottom = (int) java.lang.Math.ceil(b);
                                        // Each edge is clamped to 0..viewWidth or 0..viewHeight; a
                                        // rect that becomes empty by clamping is still added, just
                                        // without padding.
                                        if (!rect.isEmpty()) {
                                            int left = rect.left;
                                            if (left < 0) left = 0;
                                            else if (left > viewWidth) left = viewWidth;
                                            rect.left = left;
                                            int top = rect.top;
                                            if (top < 0) top = 0;
                                            else if (top > viewHeight) top = viewHeight;
                                            rect.top = top;
                                            int right = rect.right;
                                            if (right < 0) right = 0;
                                            else if (right > viewWidth) right = viewWidth;
                                            rect.right = right;
                                            int bottom = rect.bottom;
                                            if (bottom < 0) bottom = 0;
                                            else if (bottom > viewHeight) bottom = viewHeight;
                                            rect.bottom = bottom;
                                            if (!rect.isEmpty()) {
                                                // Padding is the stroke width rounded up, limited on
                                                // each side by the distance to the view edge;
                                                // example: expand 3 with left 1 moves left to 0, and
                                                // with right 2 px short of viewWidth moves right out
                                                // by 2.
                                                int expand = (int) java.lang.Math.ceil(padding);
                                                if (expand > 0) {
                                                    int expandLeft = java.lang.Math.min(expand, rect.left);
                                                    int expandTop = java.lang.Math.min(expand, rect.top);
                                                    int expandRight = java.lang.Math.min(expand, java.lang.Math.max(0, viewWidth - rect.right));
                                                    int expandBottom = java.lang.Math.min(expand, java.lang.Math.max(0, viewHeight - rect.bottom));
                                                    rect.left -= expandLeft;
                                                    rect.top -= expandTop;
                                                    rect.right += expandRight;
                                                    rect.bottom += expandBottom;
                                                }
                                            }
                                            out.add(rect);
                                        }
                                    }
                                    if (out.isEmpty()) {
                                        // If no rect was added, a 1x1 rect at the origin keeps the
                                        // list non-empty so the partial path is still taken.
                                        android.graphics.Rect full = new android.graphics.Rect(0, 0, java.lang.Math.min(viewWidth, 1), java.lang.Math.min(viewHeight, 1));
                                        out.add(full);
                                    }
                                }
                            }

                            if (dirtyRects.isEmpty()) {
                                boardController.refresh();
                            } else {
                                BoardSurfaceView surfaceView = (BoardSurfaceView) boardController.boardView;
                                if (dirtyRects.isEmpty()) {
                                    surfaceView.redrawRegion(null);
                                } else {
                                    // Redraw the whole surface when the dirty parts cover much of it or are many thin strips
                                    boolean redrawAll;
                                    if (!dirtyRects.isEmpty()) {
                                        Rect bounds = surfaceView.surfaceRect;
                                        if (bounds != null) {
                                            // Area is computed as long so large surfaces cannot
                                            // overflow int.
                                            long boundsArea = (long) bounds.width() * surfaceView.surfaceRect.height();
                                            long sideSum = 0L;
                                            if (boundsArea > 0L) {
                                                LinkedList<Rect> clipped = new LinkedList<>();
                                                Rect rect = new Rect();
                                                for (Rect dirty : dirtyRects) {
                                                    if (dirty == null) {
                                                        continue;
                                                    }
                                                    rect.set(dirty);
                                                    if (rect.intersect(surfaceView.surfaceRect) && !rect.isEmpty()) {
                                                        Rect copy = new Rect(rect);
                                                        clipped.add(copy);
                                                        // sideSum adds the shorter side of each clipped
                                                        // rect, at least 1, so the average thickness of the
                                                        // pieces can be judged.
                                                        sideSum += Math.min(Math.max(1, copy.width()), Math.max(1, copy.height()));
                                                    }
                                                }
                                                if (!clipped.isEmpty()) {
                                                    float threshold = 0.6f;
                                                    if (boundsArea > 0L) {
                                                        // Large surfaces lower the threshold: 1080x1920 is
                                                        // 2073600 px, giving about 0.72, so 0.6 stays; a
                                                        // 4000000 px surface gives 0.375.
                                                        threshold = Math.min(0.6f, 1.5E06f / boundsArea);
                                                    }
                                                    long coveredArea;
                                                    if (clipped.isEmpty()) {
                                                        coveredArea = 0L;
                                                    } else {
                                                        // Unioning into a Region counts overlapping parts
                                                        // once when the covered area is summed.
                                                        Region region = new Region();
                                                        Region piece = new Region();
                                                        Iterator<Rect> iterator = clipped.iterator();
                                                        while (iterator.hasNext()) {
                                                            piece.set(iterator.next());
                                                            if (region.isEmpty()) {
                                                                region.set(piece);
                                                                continue;
                                                            }
                                                            region.op(piece, Region.Op.UNION);
                                                        }
                                                        RegionIterator regionIterator = new RegionIterator(region);
                                                        Rect part = new Rect();
                                                        coveredArea = 0L;
                                                        while (regionIterator.next(part)) {
                                                            coveredArea = (long) part.width() * part.height() + coveredArea;
                                                        }
                                                    }
                                                    // A partial redraw is chosen only when the covered
                                                    // share is below the threshold and there are fewer
                                                    // than 8 rects or their average shorter side is over
                                                    // 150 px; example: 10 strips each 40 px thin average
                                                    // 40, so the whole surface is redrawn.
                                                    if (!((boundsArea == 0L ? 1.0f : (float) coveredArea / boundsArea) >= threshold)
                                                            && (clipped.size() < 8 || !((float) sideSum / clipped.size() <= 150.0f))) {
                                                        redrawAll = false;
                                                    } else {
                                                        redrawAll = true;
                                                    }
                                                } else {
                                                    redrawAll = true;
                                                }
                                            } else {
                                                redrawAll = true;
                                            }
                                        } else {
                                            redrawAll = true;
                                        }
                                    } else {
                                        redrawAll = true;
                                    }
                                    if (redrawAll) {
                                        surfaceView.redrawRegion(null);
                                    } else {
                                        // One bounding rectangle of all clipped rects is redrawn,
                                        // which also covers any gaps between them.
                                        Rect union = new Rect();
                                        for (Rect dirty : dirtyRects) {
                                            if (dirty == null) {
                                                continue;
                                            }
                                            Rect clippedRect = new Rect(dirty);
                                            Rect bounds = surfaceView.surfaceRect;
                                            // With no surface bounds, each rect is used unclipped.
                                            if (bounds != null && !clippedRect.intersect(bounds)) {
                                                clippedRect.setEmpty();
                                            }
                                            if (clippedRect.isEmpty()) {
                                                continue;
                                            }
                                            if (union.isEmpty()) {
                                                union.set(clippedRect);
                                                continue;
                                            }
                                            union.union(clippedRect);
                                        }
                                        if (union.isEmpty()) {
                                            surfaceView.redrawRegion(null);
                                        } else {
                                            surfaceView.redrawRegion(union);
                                        }
                                    }
                                }
                            }
                        }
                        consumed = true;
                    }
                }
                if (!consumed) {
                    boardController.refresh();
                }
                // At the end of the gesture brushScale catches up with the final zoom, even when a
                // move left them less than 0.01 apart.
                boardController.brushScale = boardController.zoom;
            }
        } else {
            // Pointer changes reset the span baseline so adding or lifting a finger is not read as
            // a zoom.
            boolean isPointerChange = actionMasked == android.view.MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_UP || actionMasked == MotionEvent.ACTION_POINTER_DOWN;
            boolean isPointerUp = (actionMasked == MotionEvent.ACTION_POINTER_UP);
            if (isPointerUp) {
                excludedPointerIndex = event.getActionIndex();
            }
            int pointerCount = event.getPointerCount();
            float focusX = 0, focusY = 0;
            // On pointer-up the lifting pointer is left out, so focus and span describe only the
            // fingers that stay down.
            int n = isPointerUp ? pointerCount - 1 : pointerCount;
            for (int i = 0; i < pointerCount; i++) {
                if (excludedPointerIndex != i) {
                    focusX += event.getX(i);
                    focusY += event.getY(i);
                }
            }
            focusX /= n;
            focusY /= n;
            float devSumX = 0, devSumY = 0;
            for (int i = 0; i < pointerCount; i++) {
                if (excludedPointerIndex != i) {
                    devSumX += java.lang.Math.abs(event.getX(i) - focusX);
                    devSumY += java.lang.Math.abs(event.getY(i) - focusY);
                }
            }
            // Mean distance of the pointers from the focus on each axis, doubled below into a
            // span; example: pointers (100,200) and (300,400) give focus (200,300), spanX and
            // spanY 200 and span about 283.
            devSumX /= n;
            devSumY /= n;
            // Translation is the focus shift since the previous event.
            float translationX = focusX - lastFocusX;
            float translationY = focusY - lastFocusY;
            this.lastFocusX = focusX;
            this.lastFocusY = focusY;
            float spanX = devSumX * 2;
            float spanY = devSumY * 2;
            float span = (float) java.lang.Math.sqrt(spanX * spanX + spanY * spanY);

            if (isPointerChange) {
                // A new matrix is started only outside a move, so mid-gesture pointer changes keep
                // the accumulated transform.
                if (!isMoving) {
                    transformMatrix = new android.graphics.Matrix();
                }
                this.currentSpan = span;
                this.previousSpan = span;
            }

            if (actionMasked == android.view.MotionEvent.ACTION_MOVE) {
                this.isMoving = true;
                this.currentSpan = span;
                if (pointerCount > (singleTouchIgnored ? 0 : 1)) {
                    // The span change is divided by a fixed 1200 px rather than by the previous
                    // span, so a zoom step needs a change of more than 60 px.
                    float spanDiffRatio = this.previousSpan != 0f ? java.lang.Math.abs(span - this.previousSpan) / 1200f : 0f;
                    boolean isZoomChanged = spanDiffRatio > 0.05f;
                    android.graphics.Matrix m = this.tempMatrix;
                    m.reset();
                    // Ignore jitter of a pixel or less
                    if (java.lang.Math.abs(translationX) > 1f || java.lang.Math.abs(translationY) > 1f) {
                        m.postTranslate(translationX, translationY);
                    } else {
                        translationX = 0f;
                        translationY = 0f;
                    }
                    if (isZoomChanged) {
                        boolean isZoomIn = this.currentSpan > this.previousSpan;
                        float spanChange = this.previousSpan != 0f ? java.lang.Math.abs(this.currentSpan - this.previousSpan) / 1200f : 0f;
                        // The step factor is 1 plus or minus that ratio: previousSpan 300 and span
                        // 372 give 72/1200 = 0.06, so 1.06 when spreading and 0.94 when pinching.
                        float finalScale = (java.lang.Float.isNaN(spanChange) || this.previousSpan <= 0f) ? 1f :
                                (isZoomIn ? spanChange + 1f : 1f - spanChange);
                        m.postScale(finalScale, finalScale, focusX, focusY);
                    }
                    if (callback != null) {
                        float[] values = new float[9];
                        m.getValues(values);
                        android.graphics.Matrix matrix = transformMatrix;
                        // values[0] is the x scale of the step, which stays 1 when only a
                        // translation was added.
                        float scale = values[0];
                        float fx = lastFocusX;
                        float fy = lastFocusY;
                        BoardController.ScaleListener sl = (BoardController.ScaleListener) callback;
                        long currentTime = java.lang.System.currentTimeMillis();
                        float targetZoom = sl.owner.scale * scale;
                        boolean matrixOk;
                        // applyMatrix receives the accumulated matrix, not the step; the
                        // controller zoom changes only when it returns true.
                        if (sl.applyMatrix(matrix)) {
                            sl.owner.zoom = targetZoom;
                            // Target zoom is the controller scale times the step factor, clamped
                            // to 0.3..3.0 and snapped to 1.0 within 0.005; example: 2.9 * 1.06 =
                            // 3.074 becomes 3.0.
                            if (targetZoom < 0.3f) {
                                sl.owner.zoom = 0.3f;
                            } else if (targetZoom > 3.0f) {
                                sl.owner.zoom = 3.0f;
                            } else if (targetZoom >= 0.995 && targetZoom <= 1.005) {
                                // Snap to 100% near it
                                sl.owner.zoom = 1.0f;
                            }
                            sl.owner.translateBy(fx, fy);
                            // brushScale follows zoom only when they differ by at least 0.01,
                            // skipping smaller changes.
                            if (java.lang.Math.abs(sl.owner.zoom - sl.owner.brushScale) >= 0.01f) {
                                sl.owner.brushScale = sl.owner.zoom;
                            }
                            matrixOk = true;
                        } else {
                            matrixOk = false;
                        }
                        // Pan is added to the offsets even when applyMatrix returned false, and
                        // then still counts as a change worth drawing.
                        if (translationX != 0f || translationY != 0f) {
                            sl.owner.offsetX += translationX;
                            sl.owner.offsetY += translationY;
                            matrixOk = true;
                        }
                        // Throttle transform updates to at most one per 60 ms
                        long interval = currentTime - sl.lastTime;
                        // lastTime moves only when a draw happens, so changes inside the 60 ms gap
                        // stay in the controller fields until the next draw; an interval of 45
                        // skips, 61 draws.
                        if (matrixOk && interval > 60) {
                            sl.lastTime = currentTime;
                            sl.owner.drawToSurface(matrix);
                        }
                    }

                    m.getValues(new float[9]);
                    // The step is added to the accumulated matrix only if applyMatrix accepts it, and
                    // previousSpan advances only when that step zoomed.
                    if (callback != null && ((BoardController.ScaleListener) callback).applyMatrix(m)) {
                        // Folding each accepted step into transformMatrix keeps the whole
                        // gesture's transform for the next applyMatrix call and draw.
                        this.transformMatrix.postConcat(m);
                        if (isZoomChanged) this.previousSpan = this.currentSpan;
                    }
                }
            }
        }
    }
}
