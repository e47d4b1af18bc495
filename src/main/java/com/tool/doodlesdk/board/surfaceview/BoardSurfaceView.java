/*
 * Draws a doodle board on a SurfaceView and turns touches into strokes on the current
 * BoardController held by DoodleBoardManager. Finished strokes are drawn into the offscreen
 * cacheBitmap through boardCanvas, and that bitmap is copied onto a locked surface canvas above an
 * optional background texture drawn by renderer. Two paths reach the screen. redrawRegion rebuilds
 * the cache from the board's shapes. RenderThread takes dirty rects from dirtyRects, merges them,
 * and composites the existing cache with the stroke being drawn. Both paths hold the static
 * drawLock while they read the board and draw, then report timing to FrameStats. onTouchEvent
 * creates pen, marker or eraser strokes, tracks the down point and move distance, and hands
 * qualifying multi-finger gestures to the board's pinch handler.
 */
package com.tool.doodlesdk.board.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tool.doodlesdk.bean.ViewportState;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ActivityCallback;
import unnamed.BoardController;
import unnamed.BoardItem;
import unnamed.BoardView;
import unnamed.CanvasSize;
import unnamed.Clock;
import unnamed.DoodleBoardManager;
import unnamed.EraserStroke;
import unnamed.FrameStats;
import unnamed.MarkerStroke;
import unnamed.ModeUtil;
import unnamed.PenStroke;
import unnamed.RedrawTask;
import unnamed.RenderHelper;
import unnamed.ShapeStrokeItem;
import unnamed.SpatialIndex;
import unnamed.Stroke;
import unnamed.SurfaceCallback;
import unnamed.TouchPinchHandler;
import unnamed.ViewportMath;

public class BoardSurfaceView extends SurfaceView implements BoardView {
    /**
     * Static, so it is shared by every instance. redrawRegion, renderRegion and setBoardBitmap all
     * hold it, so the background bitmap cannot be recycled or swapped while a frame is reading it.
     */
    public static final Object drawLock = new Object();
    /**
     * Both drawing paths check that this is non-null and not recycled; when it is missing,
     * renderRegion draws nothing and redrawRegion draws only the background texture.
     */
    public Bitmap cacheBitmap;      //缓存画布图片(重要!，所有的绘制都渲染到这个图片上)
    public Canvas boardCanvas;    //画布图片的canvas
    public Rect surfaceRect;      //当前View的矩形信息
    public SurfaceHolder surfaceHolder;

    /**
     * Unbounded, so offer never blocks the touch thread. Rects are queued here by the eraser on
     * touch-down and by a retry after a failed lockCanvas.
     */
    public LinkedBlockingQueue<Rect> dirtyRects; //渲染队列
    public RenderThread renderThread;            //渲染线程
    /**
     * Volatile so the render loop sees a change written by another thread. It is checked only
     * between takes, so a thread blocked in take keeps waiting until a rect arrives or it is
     * interrupted.
     */
    public volatile boolean running;
    public RenderHelper renderer;

    /* 视口状态及其对应的板面坐标系可视矩形 */
    public final Object viewportLock = new Object();
    public final RectF lastViewport = new RectF(); // 板面坐标系的可视矩形
    /**
     * Replaced by a fresh copy on each update and never changed in place, so a copy taken under
     * viewportLock matches lastViewport from the same update.
     */
    public ViewportState viewport;

    public Bitmap boardBitmap;
    /**
     * When false, onTouchEvent falls back to the default SurfaceView handling and no event reaches
     * the board or the activity callback.
     */
    public boolean whiteboardEnabled = true;
    /**
     * Both flags must be true before redrawRegion draws; surfaceReady also decides whether rects
     * may be queued for the render thread.
     */
    public boolean surfaceReady = false;
    public boolean viewReady = false;
    public ActivityCallback activityCallback;

    /**
     * Copies the four fields into a new object so the caller holds no reference that a later
     * update could change; null input gives null.
     */
    public static ViewportState copyViewport(ViewportState vs) {
        if (vs == null) return null;
        return new ViewportState(vs.scale, vs.lastScale, vs.offsetX, vs.offsetY);
    }

    /**
     * Called by every constructor. The queue and renderer are created before the surface callback
     * is registered, so both already exist when the callback runs.
     */
    public final void initSurface() {
        DoodleBoardManager.getInstance().init(getContext());
        dirtyRects = new LinkedBlockingQueue<>();
        renderer = new RenderHelper(9, 0);

        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(new SurfaceCallback(this));
    }

    /**
     * 画布绘制，该方法已缓存到新的画布上
     *
     * @param rect 要绘制的区域
     */
    public final void redrawRegion(Rect rect) {
        // A request made before both flags are set is dropped, not queued for later.
        if (!surfaceReady || !viewReady) return;

        // Treated as full when rect is null, is the surfaceRect object itself, or covers it.
        // Example: with surfaceRect (0,0,1080,1920), a rect (0,0,1080,1920) is full and a rect
        // (100,100,300,300) is partial.
        final boolean fullRedraw = (rect == null || rect == surfaceRect
                || (rect != null && surfaceRect != null && rect.contains(surfaceRect)));

        // rect为null时锁定整个View
        final Rect target = (rect != null) ? rect : surfaceRect;
        // A copy of the requested area taken before drawing, used only for the stats record.
        final Rect snap = (rect != null) ? new Rect(rect) : (surfaceRect == null ? null : new Rect(surfaceRect));
        final long musStart = SystemClock.elapsedRealtimeNanos();
        // Locking only the target area limits which surface pixels are updated; a null canvas
        // means the surface can't be drawn now, and the request is abandoned.
        final Canvas canvas = surfaceHolder.lockCanvas(target);
        boolean isNull = canvas == null;
        if (isNull) return;
        BoardController currentBoard;
        RectF viewRect;
        // The finally posts every canvas that was locked, including after the early return when
        // there is no board; in that case the stats code after the try is never reached.
        try {
            synchronized (drawLock) {
                currentBoard = DoodleBoardManager.getInstance().currentBoard;
                if (currentBoard == null) {
                    return;
                }
                float zoom = currentBoard.zoom;
                float offsetX = currentBoard.offsetX;
                float offsetY = currentBoard.offsetY;
                boolean isBoardBitmapExist = (boardBitmap != null && !boardBitmap.isRecycled());
                if (isBoardBitmapExist) {
                    int bitmapWidth = boardBitmap.getWidth();
                    int bitmapHeight = boardBitmap.getHeight();
                }
                // The texture is drawn to the surface first so the cached strokes are composited
                // on top of it.
                int boardState = DoodleBoardManager.getInstance().boardState.getTextureType();
                if (boardBitmap != null && !boardBitmap.isRecycled()) {
                    renderer.drawWithTexture(canvas, boardBitmap, zoom, offsetX, offsetY,
                            DoodleBoardManager.getInstance().viewport.backgroundColor, boardState, null);
                }

// --- 从SpatialIndex获取候选形状 ---
                CopyOnWriteArrayList<BoardItem> shapes = currentBoard.copyShapes();

                List<BoardItem> toDraw = null;

                SpatialIndex idx = currentBoard.shapeIndex;
                // The index is used only for a partial redraw with a real rect; the query gets the
                // screen rect plus the current transform.
                if (idx != null && idx.isEnabled() && !fullRedraw && rect != null) {
                    SpatialIndex.QueryResult qr = idx.query(rect, zoom, offsetX, offsetY);
                    toDraw = qr.items;            // 来自索引
                }

// 兜底 1：关闭/缺失索引 → 全量线性扫描
                if (toDraw == null || toDraw.isEmpty()) {
                    toDraw = new LinkedList<>();
                    for (BoardItem item : shapes) {
                        if (item instanceof ShapeStrokeItem) {
                            Stroke s = item.stroke;
                            if (!s.visible) continue;
                            toDraw.add(item);
                        }
                    }
                }

                if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                    // On a partial redraw, the cache is cleared and redrawn only inside rect and
                    // only intersecting shapes are drawn; on a full redraw, the whole cache is
                    // cleared and every shape is drawn.
                    boolean forceClear = (!fullRedraw && rect != null);
                    if (forceClear) {
                        boardCanvas.save();
                        boardCanvas.clipRect(rect);
                        // CLEAR sets pixels to transparent, so the cache holds only strokes and
                        // the texture drawn underneath shows through.
                        boardCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    } else {
                        boardCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }

                    for (BoardItem shape : toDraw) {
                        if (shape instanceof ShapeStrokeItem) {
                            Stroke svg = shape.stroke;
                            if (forceClear && rect != null) {
                                // Bounds come back in screen coordinates under the same transform.
                                // Example: with rect (100,100,300,300), a shape at
                                // (250,250,400,400) is drawn and one at (400,400,500,500) is
                                // skipped; a shape with no bounds is skipped.
                                Rect shapeRect = svg.getBounds(zoom, offsetX, offsetY);
                                if (shapeRect == null || !Rect.intersects(shapeRect, rect)) continue;
                            }
                            svg.draw(boardCanvas, offsetX, offsetY, zoom);
                        }
                    }
                    if (forceClear) {
                        // Restoring removes the clip, so later drawing on boardCanvas is not
                        // limited to this rect.
                        boardCanvas.restore();
                    }

                    // 最后画到屏幕
                    if (forceClear) {
                        // The surface canvas is clipped too, so only the redrawn part of the cache
                        // is copied.
                        canvas.save();
                        canvas.clipRect(rect);
                        canvas.drawBitmap(cacheBitmap, 0, 0, null);
                        canvas.restore();
                    }else{
                        canvas.drawBitmap(cacheBitmap, 0, 0, null);
                    }
                }
                // Called inside drawLock so the recorded viewport matches the zoom and offsets
                // that were just drawn.
                viewRect = updateViewport(currentBoard);
            }
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }

        // Measured after posting, so the time includes waiting for the lock and the canvas.
        long elapsed = SystemClock.elapsedRealtimeNanos() - musStart;
        long cacheSize = FrameStats.sizeOf(cacheBitmap);
        // Zoom and offsets are read from the board again here, after drawLock has been released.
        FrameStats.record(snap, viewRect, elapsed,
                currentBoard.zoom,
                currentBoard.offsetX,
                currentBoard.offsetY,
                FrameStats.sizeOf(boardBitmap) + cacheSize);

    }

    /**
     * The new bitmap must be non-null, since its size is read before any check.
     */
    public final void setBoardBitmap(Bitmap boardBitmap) {
        int bitmapWidth = boardBitmap.getWidth();
        int bitmapHeight = boardBitmap.getHeight();
        // The old bitmap is recycled and replaced under drawLock, so neither drawing path can pick
        // it up half-swapped.
        synchronized (drawLock) {
            if (this.boardBitmap != null) {
                this.boardBitmap.isRecycled();
            }
            if (this.boardBitmap != null && !this.boardBitmap.isRecycled()) {
                int w = this.boardBitmap.getWidth();
                int h = this.boardBitmap.getHeight();
                this.boardBitmap.recycle();
                this.boardBitmap = null;
            }
            this.boardBitmap = boardBitmap;
        }
        //桌布上设置桌布后，根据可见矩形框重新渲染可见区域（全屏），入参null表示全屏、
        redrawRegion(null);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Converts the board's viewport into a rect in board space using the surface size, stores
     * copies of both, and returns another copy so callers can't change lastViewport. Returns null
     * until surfaceRect is known.
     */
    public final RectF updateViewport(BoardController board) {
        if (surfaceRect == null) return null;

        final ViewportState newVp = board.getViewport();
        final RectF view = ViewportMath.toViewportRect(newVp, surfaceRect.width(), surfaceRect.height());

        final ViewportState oldCopy;

        // Both fields are written in one block, so readers never see the viewport of one update
        // paired with the rect of another.
        synchronized (viewportLock) {
            final ViewportState old = this.viewport;
            oldCopy = old != null ? copyViewport(old) : null;

            this.viewport = copyViewport(newVp);
            this.lastViewport.set(view);
        }

        if (oldCopy != null) {
            oldCopy.toString();
        }
        newVp.toString();
        view.toShortString();
        return new RectF(view); // 返回副本
    }

    @Override
    public Canvas getDrawingCanvas() {
        return boardCanvas;
    }

    /**
     * Copied under the lock so the caller gets a consistent rect it can change freely.
     */
    public RectF getLastViewportInBoardSpace() {
        synchronized (viewportLock) {
            return new RectF(lastViewport);
        }
    }

    /**
     * 主线程外安全拿状态快照（只读）
     */
    @Override
    public ViewportState getLastViewportSnapshot() {
        // Returns null until the first updateViewport has run.
        synchronized (viewportLock) {
            return copyViewport(viewport);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        if (!whiteboardEnabled) {
            return super.onTouchEvent(event);
        }
        // The callback sees every event while the board is enabled, even when no board exists and
        // the event is not consumed.
        if (activityCallback != null) {
            activityCallback.onTouchEvent(event);
        }

        BoardController currentBoard = DoodleBoardManager.getInstance().currentBoard;
        if (currentBoard == null) {
            // Not consuming ACTION_DOWN tells Android to stop sending the rest of that gesture to
            // this view.
            return false;
        }
        // 触点数超过上限时不处理绘制
        boolean pointerCountOfIndex = event.getPointerCount() <= MAX_POINTER_NUM;
        TouchPinchHandler scaleHelper = currentBoard.scaleHelper;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                //重置触摸状态
                currentBoard.activePointerId = -1;
                currentBoard.multiTouch = false;
                currentBoard.downTime = -1L;
                currentBoard.downX = -1.0F;
                currentBoard.downY = -1.0F;
                currentBoard.moveDistance = -1.0;
                //记录系列信息，设置画笔
                currentBoard.downTime = SystemClock.elapsedRealtime();
                currentBoard.activePointerId = event.getPointerId(0);
                currentBoard.downTimeMillis = System.currentTimeMillis();
                int pointerId = currentBoard.activePointerId;
                int pointerIndex = event.findPointerIndex(pointerId);
                Handler handler = currentBoard.handler;
                // Cancels a redraw that a previous UP in mode 3 scheduled, so it can't fire during
                // the new stroke.
                if (handler != null) {
                    RedrawTask redrawTask = currentBoard.redrawTask;
                    if (redrawTask != null) {
                        handler.removeCallbacks(redrawTask);
                    }
                }
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                currentBoard.downX = x;
                currentBoard.downY = y;
                currentBoard.lastX = x;
                currentBoard.lastY = y;
                currentBoard.strokeStartTime = Clock.now();
                // Mode 1 creates a pen or marker stroke and mode 2 creates an eraser stroke. Any
                // other mode leaves the switch here without creating a stroke, so currentItem is
                // left unchanged.
                int mode = ModeUtil.ordinal(currentBoard.settings.mode);
                Stroke stroke;
                if (mode == 1) {
                    CanvasSize settings = currentBoard.settings;
                    if (!settings.styleEnabled) {
                        stroke = new PenStroke(currentBoard.strokeStartTime, x, currentBoard.offsetX, y, currentBoard.offsetY,
                                settings.penColor, settings.penWidth, currentBoard.zoom, pointerId);
                    } else {
                        int penStyle = settings.penStyle;
                        // With styles enabled, only penStyle 2 gives a MarkerStroke and every
                        // other value gives a PenStroke; with styles disabled, penStyle is
                        // ignored.
                        stroke = penStyle == 0
                                ? new PenStroke(currentBoard.strokeStartTime, x, currentBoard.offsetX, y, currentBoard.offsetY,
                                settings.penColor, settings.penWidth, currentBoard.zoom, pointerId)
                                : penStyle == 2
                                ? new MarkerStroke(currentBoard.strokeStartTime, x, currentBoard.offsetX, y, currentBoard.offsetY,
                                currentBoard.settings.penColor, currentBoard.settings.penWidth, currentBoard.zoom, pointerId)
                                : new PenStroke(currentBoard.strokeStartTime, x, currentBoard.offsetX, y, currentBoard.offsetY,
                                settings.penColor, settings.penWidth, currentBoard.zoom, pointerId);
                    }
                } else if (mode == 2) {
                    stroke = new EraserStroke(currentBoard.strokeStartTime, x, currentBoard.offsetX, y, currentBoard.offsetY,
                            currentBoard.settings.eraserSize, currentBoard.zoom, pointerId);
                    currentBoard.onTouchDown(x, y);
                    // The eraser's cursor shows where the finger lands: its area goes to the render
                    // thread, which draws the cursor there as it does on a move.
                    if (surfaceReady) {
                        // Queued only once the surface is ready, so rects don't pile up before the
                        // render thread can draw them.
                        dirtyRects.offer(currentBoard.cloneDrawingShape().getBounds());
                    }
                } else {
                    break;
                }
                // An item not closed by an earlier UP is passed to commitItem before it is
                // replaced, instead of being dropped.
                ShapeStrokeItem previousItem = currentBoard.currentItem;
                if (previousItem != null) {
                    currentBoard.commitItem(previousItem, true);
                    currentBoard.currentItem = null;
                }
                currentBoard.currentItem = new ShapeStrokeItem(stroke);
                currentBoard.currentItem.createTime = currentBoard.strokeStartTime;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pointerCountOfIndex) {
                    // Drawing continues when no multi-touch gesture started, or after fingers are
                    // lifted so fewer than gesturePointerCount remain.
                    if (!currentBoard.multiTouch || event.getPointerCount() < currentBoard.gesturePointerCount) {
                        int pointerId = currentBoard.activePointerId;
                        int pointerIndex = event.findPointerIndex(pointerId);
                        if (currentBoard.currentItem != null && pointerIndex >= 0) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            // Movement counts only if either axis changes by more than 0.1 px.
                            // Example: from (100,100) to (100.05,100.08) is not a move, yet
                            // lastX/lastY still update.
                            boolean moved = !(Math.abs(x - currentBoard.lastX) <= 0.1F
                                    && Math.abs(y - currentBoard.lastY) <= 0.1F);
                            currentBoard.lastX = x;
                            currentBoard.lastY = y;
                            if (moved) {
                                if (ModeUtil.typeOf(currentBoard.settings.mode) == 2 && currentBoard.currentItem.stroke != null) {
                                    currentBoard.onTouchDown(x, y);
                                }
                                long time = Clock.now();
                                Stroke stroke = currentBoard.currentItem.stroke;
                                // Points are taken only from the pointer that started the stroke,
                                // except in mode 3, which accepts the active pointer whatever the
                                // stroke's own id.
                                if (stroke != null && (currentBoard.settings.mode == 3 || stroke.pointerId == pointerId)) {
                                    stroke.addPoint(time, x, y);
                                    currentBoard.drawShape(currentBoard.currentItem.stroke);
                                }
                            }
                        }
                    }
                    //记录按下后的移动距离
                    if (!(currentBoard.moveDistance >= currentBoard.touchSlop)) {
                        int pointerIndex = event.findPointerIndex(currentBoard.activePointerId);
                        if (pointerIndex >= 0) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            double pow = Math.pow(x - currentBoard.downX, 2.0);
                            currentBoard.moveDistance = Math.sqrt(Math.pow(y - currentBoard.downY, 2.0) + pow);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger starts multi-touch only within 150 ms of DOWN and before the
                // first finger has moved touchSlop. Example: a second finger at 120 ms after 3 px
                // of movement qualifies when touchSlop is above 3.
                if (!currentBoard.multiTouch && event.getPointerCount() >= currentBoard.gesturePointerCount
                        && SystemClock.elapsedRealtime() - currentBoard.downTime < 150L
                        && currentBoard.moveDistance < currentBoard.touchSlop) {
                    currentBoard.multiTouch = true;
                }
                // When scaling is allowed (not mode 3, within 100 ms of DOWN), the stroke in
                // progress is discarded without commit and dirty routes later events to the pinch
                // handler.
                if (pointerCountOfIndex && currentBoard.multiTouch && !currentBoard.dirty) {
                    CanvasSize settings = currentBoard.settings;
                    if (settings.scaleEnabled && settings.mode != 3
                            && System.currentTimeMillis() - currentBoard.downTimeMillis <= 100L) {
                        if (currentBoard.currentItem != null) {
                            currentBoard.currentItem = null;
                        }
                        currentBoard.dirty = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Only lifting the active pointer matters; with the id set to -1, later moves find
                // no pointer index and stop adding points.
                if (event.findPointerIndex(currentBoard.activePointerId) == event.getActionIndex()) {
                    currentBoard.onTouchMove(event);
                    currentBoard.activePointerId = -1;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (pointerCountOfIndex) {
                    // In mode 3, any pending redraw is removed before a new one is posted, so one
                    // redraw fires 3 s after the last UP.
                    if (currentBoard.settings.mode == 3) {
                        Handler handler = currentBoard.handler;
                        if (handler != null) {
                            RedrawTask redrawTask = currentBoard.redrawTask;
                            if (redrawTask != null) {
                                handler.removeCallbacks(redrawTask);
                            }
                        }
                        currentBoard.handler.postDelayed(currentBoard.redrawTask, 3000L);
                    }
                    currentBoard.onTouchMove(event);
                    // A scaling gesture ends here: the pinch handler gets the UP, dirty is
                    // cleared, and the return skips the reset below until the next DOWN performs
                    // it.
                    if (currentBoard.dirty) {
                        scaleHelper.onTouchEvent(event);
                        currentBoard.dirty = false;
                        return false;
                    }
                }

                //收尾,X、Y,Time,pointerID设置为初始
                currentBoard.activePointerId = -1;
                currentBoard.multiTouch = false;
                currentBoard.downTime = -1L;
                currentBoard.downX = -1.0F;
                currentBoard.downY = -1.0F;
                currentBoard.moveDistance = -1.0;
                break;
            }
            // Handled the same way as ACTION_UP, so an interrupted gesture leaves the same state
            // as a lifted finger.
            case MotionEvent.ACTION_CANCEL: {
                if (pointerCountOfIndex) {
                    if (currentBoard.settings.mode == 3) {
                        Handler handler = currentBoard.handler;
                        if (handler != null) {
                            RedrawTask redrawTask = currentBoard.redrawTask;
                            if (redrawTask != null) {
                                handler.removeCallbacks(redrawTask);
                            }
                        }
                        currentBoard.handler.postDelayed(currentBoard.redrawTask, 3000L);
                    }
                    currentBoard.onTouchMove(event);
                    if (currentBoard.dirty) {
                        scaleHelper.onTouchEvent(event);
                        currentBoard.dirty = false;
                        return false;
                    }
                }

                //收尾,X、Y,Time,pointerID设置为初始
                currentBoard.activePointerId = -1;
                currentBoard.multiTouch = false;
                currentBoard.downTime = -1L;
                currentBoard.downX = -1.0F;
                currentBoard.downY = -1.0F;
                currentBoard.moveDistance = -1.0;
                break;
            }
        }
        //多指手势交给缩放处理
        if (currentBoard.dirty && currentBoard.multiTouch) {
            scaleHelper.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Upper limit on simultaneous pointers for which strokes are still drawn.
     */
    private static final int MAX_POINTER_NUM = 15;

    public void setWhiteboardEnable(boolean enabled) {
        whiteboardEnabled = enabled;
    }

    //渲染线程：合并队列中的脏区域后更新SurfaceView画布
    public final class RenderThread extends Thread {
        /**
         * Runs while running is true, merging queued dirty rects into one render per pass.
         */
        @Override
        public final void run() {
            super.run();
            Rect currentDirtyRect = new Rect();
            //如果线程循环启动，如果未启动无法向队列添加渲染任务
            while (running) {
                try {

                    // Blocks until a rect is queued.
                    Rect dirtyRect = dirtyRects.take();
                    if (dirtyRect == null) {
                        return;
                    }
                    currentDirtyRect.set(dirtyRect);
                    // Only the rects present at this moment are drained and joined. Example:
                    // (0,0,10,10) and (5,5,20,20) become (0,0,20,20), so a burst of moves produces
                    // one render.
                    int otherNum = dirtyRects.size();
                    if (otherNum > 0) {
                        //获取并集
                        for (int i = 0; i < otherNum; i++) {
                            dirtyRect = dirtyRects.take();
                            if (dirtyRect != null) {
                                currentDirtyRect.union(dirtyRect);
                            }
                        }
                    }
                    renderRegion(currentDirtyRect);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Composites the texture, the cached strokes and the board's current drawing shape on the
         * surface; unlike redrawRegion, it never redraws the cache itself.
         */
        public final void renderRegion(Rect rect) {
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {

                return;
            }
            Rect snap = new Rect(rect);
            long musStart = SystemClock.elapsedRealtimeNanos();
            Canvas canvas = surfaceHolder.lockCanvas(rect);
            // If the surface is ready, the whole surface is queued so a later pass retries the
            // full area.
            if (canvas == null) {
                Rect surfaceRectTmp = surfaceRect;
                if (surfaceReady) {
                    //drawTask中会有一次unlock判断，为了不影响那边避免锁问题，重新获取
                    dirtyRects.offer(surfaceRectTmp);
                }

                return;
            }
            float zoom;
            float offsetX;
            float offsetY;
            RectF view;
            // The finally posts the locked canvas even when there is no board.
            try {
                synchronized (drawLock) {
                    BoardController currentBoard = DoodleBoardManager.getInstance().currentBoard;
                    if (currentBoard == null) {
                        return;
                    }
                    zoom = currentBoard.zoom;
                    offsetX = currentBoard.offsetX;
                    offsetY = currentBoard.offsetY;

                    int boardState = DoodleBoardManager.getInstance().boardState.getTextureType();
                    if (boardBitmap != null && !boardBitmap.isRecycled()) {
                        renderer.drawWithTexture(canvas, boardBitmap, zoom, offsetX, offsetY,
                                DoodleBoardManager.getInstance().viewport.backgroundColor, boardState, null);
                    }
                    // Layer order: texture first, then the cache, then the live stroke on top, so
                    // the stroke being drawn is never hidden.
                    canvas.drawBitmap(cacheBitmap, 0, 0, null);
                    Stroke svg = DoodleBoardManager.getInstance().currentBoard.cloneDrawingShape();
                    if (svg != null) {
                        svg.draw(canvas, offsetX, offsetY, zoom);
                    }
                    // viewportLock is taken while drawLock is held, the same order updateViewport
                    // uses inside redrawRegion.
                    view = getLastViewportInBoardSpace();
                }
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            // 记录耗时和统计快照
            long musEnd = SystemClock.elapsedRealtimeNanos();
            long cacheSize = FrameStats.sizeOf(cacheBitmap);
            // Records the drawn region, viewport, elapsed nanoseconds, transform and the combined
            // size of both bitmaps.
            FrameStats.record(snap, view, musEnd - musStart, zoom, offsetX, offsetY, FrameStats.sizeOf(boardBitmap) + cacheSize);
        }
    }

    public void setActivityCallback(ActivityCallback context) {
        this.activityCallback = context;
    }

    /**
     * Each constructor ends with initSurface, so the queue, renderer and surface callback exist
     * however the view is created.
     */
    public BoardSurfaceView(Context context) {
        super(context);
        initSurface();
    }

    public BoardSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    public BoardSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSurface();
    }
}
