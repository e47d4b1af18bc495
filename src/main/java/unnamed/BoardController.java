/*
 * Holds one drawing board's state and drives it. That state is the committed items plus one item
 * in progress, the viewport (zoom, scale, offsets), the backing bitmap and a spatial index. Local
 * touches enter through onTouchDown and onTouchMove, which add points to currentItem and paint
 * them via drawShape. Fed strokes enter through onShapeStart, onShapeMove and onShapeEnd, which
 * find items by id. undo and redo move items between shapes and a Stack held by undoStack. The
 * handler thread and saveTask used by scheduleSave are created only in setSettings, so saves are
 * skipped until it runs and after release or destroy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.HandlerThread;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tool.doodlesdk.R;
import com.tool.doodlesdk.bean.BoardInfo;
import com.tool.doodlesdk.bean.ViewportState;
import com.tool.doodlesdk.board.data.DataBase;
import com.tool.doodlesdk.board.data.DataRecord;
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

public final class BoardController {

    public final Context context;
    public final TouchPinchHandler scaleHelper;

    /**
     * Its getValue() is used as a Stack of undone items, the redo history, which every new item
     * clears.
     */
    public final RenderHelper undoStack;

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is one dp in whole pixels: at density 2.0 it
     * is 2, and at 1.5 the cast truncates to 1.
     */
    public final int strokeWidthPx;
    /**
     * The zoom already applied, while zoom is the pending one; translateBy copies zoom into scale
     * after moving the offsets.
     */
    public float scale;
    public float brushScale;

    /**
     * Synchronized list; iterating it directly must hold its lock, as undo and setSettings do, or
     * go through copyShapes.
     */
    public final List<BoardItem> shapes;
    public final ShapeComparator shapeComparator;

    public Bitmap bitmap;
    public BoardInfo boardInfo;

    /**
     * Shared with every cursor shape from onTouchDown and cloneDrawingShape; destroy recycles it
     * and sets it to null, so readers check for null.
     */
    public volatile Bitmap eraserBitmap;

    public RedrawTask redrawTask;

    public TaskRunnable saveTask;
    public final String boardId;

    public DrawingShape drawingShape;
    public BoardHandler handler;
    public ShapeStrokeItem currentItem;

    /**
     * Guards drawing into the view's canvas against release and destroy, which clear boardView and
     * the handler under the same lock.
     */
    public final byte[] bitmapLock;
    public float offsetX;

    /**
     * Guards drawingShape while points are added and while it is cloned, so a clone never sees a
     * half-added point.
     */
    public final byte[] shapeLock;
    public float offsetY;
    public float zoom;
    public float lastX;
    public float lastY;

    public CanvasSize settings;

    public boolean dirty;
    public long strokeStartTime;
    public long downTimeMillis;
    public BoardView boardView;
    /**
     * Stays the empty index unless setSettings enables layers, so addShape's indexing is a no-op
     * by default.
     */
    public SpatialIndex shapeIndex;
    /**
     * -1 means no pointer; onTouchMove looks this id up with findPointerIndex and ignores the
     * event if it is gone.
     */
    public int activePointerId;
    public boolean multiTouch;
    public long downTime;
    public float downX;
    public float downY;
    public double moveDistance;
    public final double touchSlop;
    public final int gesturePointerCount;

    public BoardController(String boardId, Context context, BoardInfo boardInfo) {
        super();
        this.boardId = boardId;
        this.context = context.getApplicationContext();
        this.bitmapLock = new byte[1];
        this.shapeLock = new byte[1];
        this.scale = 1.0f;
        this.brushScale = 1.0f;
        this.shapes = Collections.synchronizedList(new LinkedList<BoardItem>());
        this.shapeComparator = new ShapeComparator();
        // The window size and the bitmap are set later, through setSettings and reset.
        this.strokeWidthPx = (int) TypedValue.applyDimension(1, 1.0f, this.context.getResources().getDisplayMetrics());
        this.currentItem = null;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.zoom = 1.0f;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.settings = new CanvasSize();
        this.boardInfo = boardInfo;
        this.dirty = false;
        this.shapeIndex = SpatialIndex.EmptyIndex.INSTANCE;
        // Decoded once and attached to each cursor shape, so new cursors do not decode the
        // drawable again.
        this.eraserBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bb_icon_eraser_bg_1);
        this.activePointerId = -1;
        this.downTime = -1L;
        this.downX = -1.0f;
        this.downY = -1.0f;
        this.moveDistance = -1.0;
        this.scaleHelper = new TouchPinchHandler(new ScaleListener());
        // Twice the platform's scaled touch slop.
        this.touchSlop = ((double) ViewConfiguration.get(context).getScaledTouchSlop()) * 2.0;
        // Constructor arguments are passed as given; the redo Stack comes from getValue().
        this.undoStack = new RenderHelper(10, 0);
        this.handler = null;
        this.saveTask = null;
        this.currentItem = null;
        this.gesturePointerCount = 2;
    }

    /**
     * The viewport callback of the pinch handler.
     */
    public final class ScaleListener implements ViewportCallback {
                    public final BoardController owner = BoardController.this;
                    public long lastTime;

                    // Rejects a matrix that would push the zoom below 0.3 or above 3.0.
                    @Override
                    public final boolean applyMatrix(Matrix matrix) {
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float currentScale = BoardController.this.scale;
                        // The check applies only when the current scale sits exactly at a limit:
                        // at 3.0 a matrix scaling by 1.1 gives 3.3 and is refused, while at 2.9 it
                        // gives 3.19 and is accepted.
                        float combinedScale = values[Matrix.MSCALE_X] * currentScale;
                        if (currentScale == 0.3f && combinedScale < 0.3f) {
                            return false;
                        }
                        return currentScale != 3.0f || !(combinedScale > 3.0f);
                    }
    }

    /**
     * A null item is ignored. With indexed false the item goes only into shapes; onShapeEnd uses
     * this when it re-inserts an item.
     */
    public final void addShape(BoardItem s, boolean indexed) {
        if (s == null) {
            return;
        }
        shapes.add(s);
        if (indexed) {
            shapeIndex.add(s);
        }
    }

    /**
     * Stores a finished item. New content makes the redo history stale, so it is cleared.
     */
    public final void commitItem(BoardItem item, boolean indexed) {
        addShape(item, indexed);
        ((Stack) undoStack.getValue()).clear();
    }

    /**
     * Takes the newest item (the one in progress first) off the board onto the redo history.
     */
    public final boolean undo() {
        // currentItem is taken and cleared first, so an item in progress is undone before
        // committed ones: with shapes [A, B] and C in progress, undo pushes C, then B.
        BoardItem item = currentItem;
        currentItem = null;
        synchronized (shapes) {
            if (item == null) {
                if (shapes.isEmpty()) {
                    return false;
                }
                // The emptiness check and the removal run under one lock so another thread cannot
                // empty the list between them.
                item = shapes.remove(shapes.size() - 1);
            }
        }
        shapeIndex.remove(item);
        ((Stack) undoStack.getValue()).push(item);
        refresh();
        return true;
    }

    /**
     * Puts the last undone item back. An item drawn since the undo makes the history stale.
     */
    public final boolean redo() {
        // commitItem also empties the history, so when an item is in progress redo commits it and
        // then returns false at the check below.
        if (currentItem != null) {
            commitItem(currentItem, true);
            currentItem = null;
        }
        Stack history = (Stack) undoStack.getValue();
        if (history.isEmpty()) {
            return false;
        }
        addShape((BoardItem) history.pop(), true);
        refresh();
        return true;
    }

    public final boolean canUndo() {
        return currentItem != null || !shapes.isEmpty();
    }

    /**
     * False while an item is in progress, because redo would then clear the history instead of
     * restoring anything.
     */
    public final boolean canRedo() {
        return currentItem == null && !((Stack) undoStack.getValue()).isEmpty();
    }

    public final ViewportState getViewport() {
        return new ViewportState(zoom, scale, offsetX, offsetY);
    }

    /**
     * Returns the viewport to zoom 1 with no offset and drops all items, the cursor and the redo
     * history. If a view is attached and the settings give a positive size, it then gives the view
     * a fresh background-filled bitmap.
     */
    public final void reset(boolean shouldRedraw) {
        shapes.size();
        Bitmap previous = bitmap;
        if (previous != null) {
            previous.isRecycled();
        }
        scale = 1.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        zoom = 1.0f;
        // copyShapes includes the item in progress, so its stroke is recycled too.
        for (BoardItem item : copyShapes()) {
            if (!(item instanceof ShapeStrokeItem)) {
                continue;
            }
            Stroke s = item.stroke;
            if (s == null) {
                continue;
            }
            s.recycle();
        }
        shapes.clear();
        shapeIndex.reset();
        currentItem = null;
        drawingShape = null;
        dirty = false;
        undoStack.clear();

        shapes.size();
        // createBitmap reuses a live bitmap of the same size; recycling first forces a new bitmap
        // erased to the background colour.
        recycleBitmap();

        Bitmap current = bitmap;
        if (current != null) {
            current.isRecycled();
        }
        if (boardView != null) {
            BoardView view = boardView;
            int canvasWidth = settings.width;
            int canvasHeight = settings.height;
            // A zero or negative width or height leaves the view without a new bitmap.
            if (canvasWidth > 0 && canvasHeight > 0) {
                Bitmap newBitmap = createBitmap(canvasWidth, canvasHeight);
                if (newBitmap != null) {
                    BoardSurfaceView surfaceView = (BoardSurfaceView) view;
                    surfaceView.setBoardBitmap(newBitmap);
                    newBitmap.getWidth();
                    newBitmap.getHeight();
                }
            }
        }

        CanvasSize resetSettings = settings;
        if (resetSettings.resetFlag) {
            resetSettings.state = 2;
        }
        DebugTrace.mark();
        // destroy passes false so no redraw is requested during teardown.
        if (shouldRedraw) {
            refresh();
        }
    }

    public final void drawShape(Stroke shape) {
        // boardView is checked again inside the lock because release can clear it between this
        // check and taking the lock.
        if (shape == null || boardView == null) {
            return;
        }
        synchronized (bitmapLock) {
            BoardView view = boardView;
            if (view == null) {
                return;
            }
            Canvas canvas = view.getDrawingCanvas();
            Rect dirty = shape.getBounds();
            // Eraser strokes and opaque strokes skip the clear-and-redraw and are drawn straight
            // onto the canvas.
            if (canvas != null && shape.paint.getAlpha() < 255 && !(shape instanceof EraserStroke)) {
                // A see-through stroke would darken where each move draws it over itself: its area is
                // cleared and the strokes there are drawn again, each once.
                canvas.save();
                canvas.clipRect(dirty);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // The snapshot holds the stroke being drawn as well, so it is drawn once, with the
                // current offsets and zoom, along with everything under it.
                for (BoardItem item : copyShapes()) {
                    if (item instanceof ShapeStrokeItem && item.stroke.visible) {
                        item.stroke.draw(canvas, offsetX, offsetY, zoom);
                    }
                }
                canvas.restore();
            } else {
                shape.draw(canvas);
            }
            BoardSurfaceView surfaceView = (BoardSurfaceView) view;
            // The changed rectangle is queued for the surface only when it is ready; otherwise it
            // is only drawn into the canvas.
            if (surfaceView.surfaceReady) {
                surfaceView.dirtyRects.offer(dirty);
            }
        }
    }

    /**
     * Takes the viewport and colours into a new BoardInfo and serializes the strokes. Offsets go
     * through ScaleMath and are rounded to whole numbers, and colour and texture come from
     * boardInfo when set, otherwise from settings.
     */
    public final BoardInfo buildBoardInfo() {
        ViewportState viewport = getViewport();
        BoardInfo result = new BoardInfo(boardId);
        result.lastScale = viewport.lastScale;
        result.scale = viewport.scale;
        result.xOffset = Math.round(ScaleMath.toStoredX(viewport.offsetX));
        result.yOffset = Math.round(ScaleMath.toStoredY(viewport.offsetY));
        result.viewport = viewport;
        if (boardInfo != null) {
            result.backgroundColor = boardInfo.backgroundColor;
            result.textureType = boardInfo.textureType;
        } else {
            result.backgroundColor = settings.backgroundColor;
            result.textureType = settings.textureType;
        }
        try {
            List<BoardItem> sourceShapes = copyShapes();
            LinkedList<DataBase> serialized = new LinkedList<>();
            for (BoardItem shapeItem : sourceShapes) {
                if (!(shapeItem instanceof ShapeStrokeItem)) {
                    continue;
                }
                Stroke stroke = shapeItem.stroke;
                DataRecord record = null;
                if (stroke != null) {
                    // Only line and marker strokes produce records; other stroke types and
                    // non-stroke items are left out of dataList.
                    if (stroke instanceof LineStroke || stroke instanceof MarkerStroke) {
                        record = new DataRecord();
                    }
                    if (record != null) {
                        record.buildFromShape(stroke);
                    }
                }
                if (record == null) {
                    continue;
                }
                record.setBoardId(boardId);
                record.buildJsonData();
                serialized.add(record);
            }
            result.dataList = serialized;
        } catch (JSONException exception) {
            // On a JSON failure dataList is not assigned, and the rest of the info is still
            // returned.
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Snapshot of the committed items followed by the item in progress. Callers can iterate it
     * while shapes keeps changing.
     */
    public final CopyOnWriteArrayList<BoardItem> copyShapes() {
        CopyOnWriteArrayList<BoardItem> result = new CopyOnWriteArrayList<>();
        result.addAll(shapes);
        ShapeStrokeItem current = currentItem;
        if (current != null) {
            result.add(current);
        }
        return result;
    }

    /**
     * Returns a copy of the cursor shape, with the eraser bitmap attached and prepared, or null if
     * there is no cursor or cloning fails.
     */
    public final Stroke cloneDrawingShape() {
        Stroke result;
        synchronized (shapeLock) {
            try {
                Stroke liveStroke = drawingShape;
                if (liveStroke == null) {
                    result = null;
                } else {
                    result = liveStroke.clone();
                }
                if (result != null) {
                    DrawingShape copy = (DrawingShape) result;
                    copy.bitmap = eraserBitmap;
                    copy.prepare();
                }
            } catch (CloneNotSupportedException exception) {
                exception.printStackTrace();
                return null;
            }
        }
        return result;
    }

    /**
     * Synchronized on the controller, like recycleBitmap. A request for 1080x1920 when a live
     * 1080x1920 bitmap exists returns it. Any other size recycles it and allocates a new ARGB_8888
     * bitmap filled with the background colour.
     */
    public final synchronized Bitmap createBitmap(int width, int height) {
        Bitmap existing = bitmap;
        if (existing != null && !existing.isRecycled()
                && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Bitmap old = bitmap;
        if (old != null && !old.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        int bgColor;
        if (boardInfo != null) {
            bgColor = boardInfo.backgroundColor;
            int textureType = boardInfo.textureType;
        } else {
            bgColor = settings.backgroundColor;
            int textureType = settings.textureType;
        }
        new BitmapCache();
        Bitmap newBitmap;
        // A zero width or height yields null, and the field is cleared as well.
        if (width != 0 && height != 0) {
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            newBitmap.eraseColor(bgColor);
        } else {
            newBitmap = null;
        }
        bitmap = newBitmap;
        if (newBitmap == null) {
            return null;
        }
        newBitmap.getWidth();
        bitmap.getHeight();
        return bitmap;
    }

    public final void onTouchMove(MotionEvent event) {
        // With no stroke in progress, only a leftover cursor is removed and the view redrawn.
        if (currentItem == null) {
            if (drawingShape != null) {
                drawingShape = null;
                refresh();
            }
            return;
        }

        int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return;
        }
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        long now = Clock.now();
        int drawMode = ModeUtil.typeOf(settings.mode);
        // Mode types other than 1 and 2 are ignored; type 2 is the one onTouchDown gives the
        // eraser width.
        if (drawMode != 1 && drawMode != 2) {
            return;
        }
        BoardItem curr = currentItem;
        if (curr != null) {
            int sid = settings.mode;
            Stroke stroke = curr.stroke;
            // Mode 3 accepts any pointer; otherwise only the pointer that started the stroke.
            if (sid == 3 || stroke.pointerId == activePointerId) {
                stroke.addPoint(now, x, y);
                drawShape(currentItem.stroke);
            }
            // A stroke drawn by touch marks the board changed, as fed strokes do.
            DoodleBoardManager.getInstance().flags.put(boardId, true);
        }
        // Except in mode 1, the stroke is committed after this single move: indexed, the redo
        // history cleared and currentItem released. In mode 1 it stays in progress across moves.
        if (settings.mode != 1) {
            addShape(currentItem, true);
            RenderHelper history = undoStack;
            if (!((Stack) history.getValue()).isEmpty()) {
                ((Stack) history.getValue()).clear();
            }
            DebugTrace.mark();
            currentItem = null;
        }
        // The cursor shape is dropped after each move, so it shows only until the next move.
        if (drawingShape != null) {
            drawingShape = null;
            refresh();
        }
        DebugTrace.mark();
    }

    /**
     * The first call creates the cursor at (x, y) with the current offsets, zoom, colour and
     * alpha; later calls add points to it under shapeLock.
     */
    public final void onTouchDown(float x, float y) {
        if (drawingShape == null) {
            CanvasSize current = settings;
            // While erasing, the cursor is as wide as the eraser.
            drawingShape = new DrawingShape(
                    Clock.now(), x, offsetX, y, offsetY,
                    current.penColor, ModeUtil.typeOf(current.mode) == 2 ? current.eraserSize : current.penWidth, zoom, current.shapeAlpha);
            // eraserBitmap is null after destroy, and the cursor is then left unprepared.
            if (eraserBitmap != null) {
                DrawingShape ds = drawingShape;
                ds.bitmap = eraserBitmap;
                ds.prepare();
            }
            return;
        }
        synchronized (shapeLock) {
            drawingShape.addPoint(Clock.now(), x, y);
        }
    }

    /**
     * Installs the settings, rebuilds the spatial index, and creates the redraw task, handler
     * thread and save task once each. Later calls keep the existing ones.
     */
    public final void setSettings(CanvasSize value) {
        settings = value;
        boolean useLayers = value != null && value.useLayers;
        // Layers need API 24 or higher; below that the flag is forced off on the settings object
        // as well.
        if (useLayers && Build.VERSION.SDK_INT < 24) {
            useLayers = false;
            if (value != null) {
                value.useLayers = false;
            }
        }
        if (useLayers) {
            // Index cell size of 256 dp, for example 768 px at density 3.
            int cellPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 256.0f, context.getResources().getDisplayMetrics());
            VisibleStrokeIndexer indexer = new VisibleStrokeIndexer(cellPx);
            shapeIndex = indexer;
            indexer.reset();
            // Items already on the board are added to the new index while holding the list's lock,
            // which iterating a synchronized list needs.
            synchronized (shapes) {
                for (BoardItem s : shapes) {
                    shapeIndex.add(s);
                }
            }
        } else {
            shapeIndex = SpatialIndex.EmptyIndex.INSTANCE;
        }
        if (redrawTask == null) {
            redrawTask = new RedrawTask();
        }
        if (handler == null) {
            // The thread name includes boardId, so each board gets its own named looper.
            HandlerThread thread = new HandlerThread("boardDataHandler" + boardId);
            thread.start();
            handler = new BoardHandler(thread.getLooper());
        }
        if (saveTask == null) {
            saveTask = new TaskRunnable(13, this);
        }
    }

    /**
     * Recycles the bitmap only if it is still live, then clears the field so createBitmap
     * allocates anew.
     */
    public final synchronized void recycleBitmap() {
        Bitmap b = bitmap;
        if (b != null) {
            b.isRecycled();
        }
        b = bitmap;
        if (b != null && !b.isRecycled()) {
            bitmap.getWidth();
            bitmap.getHeight();
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Starts a fed stroke. It writes the event's colour and width into settings, builds an eraser,
     * marker (type 2) or pen stroke, and adds it straight to shapes with the event timestamp as
     * its id.
     */
    public final void onShapeStart(ShapeStartEvent ev) {
        long pts = ev.timestamp;
        float canvasX = ScaleMath.toCanvasX(ev.x);
        float canvasY = ScaleMath.toCanvasY(ev.y);
        CopyOnWriteArrayList<BoardItem> initialShapes = new CopyOnWriteArrayList<>();
        ShapeStrokeItem initialCurrent = currentItem;
        if (initialCurrent != null) {
            initialShapes.add(initialCurrent);
        }
        initialShapes.addAll(shapes);
        scheduleSave();
        if (settings == null) {
            settings = new CanvasSize();
        }
        // Width is converted like a y distance, then half a pixel is added before rounding: 3.2
        // becomes round(3.7) = 4.
        int brushPx = Math.round(ScaleMath.toCanvasY(ev.width) + 0.5f);
        CanvasSize current = settings;
        int color = ev.color;
        current.penColor = color;
        current.penWidth = brushPx;
        float shapeAlpha = ev.alpha;
        boolean smooth = ev.smooth;
        int typeId = ev.shapeType;
        boolean createEraserShape = ev.eraser;
        int rawX = ev.rawX;
        int rawY = ev.rawY;
        Stroke shape;
        if (createEraserShape) {
            shape = new EraserStroke(pts, canvasX, rawX, canvasY, rawY, brushPx, shapeAlpha, 0);
            // An eraser also starts the cursor at the start point.
            onTouchDown(canvasX, canvasY);
        } else if (typeId == 2) {
            shape = new MarkerStroke(pts, canvasX, rawX, canvasY, rawY, color, brushPx, shapeAlpha, 0);
        } else {
            shape = new PenStroke(pts, canvasX, rawX, canvasY, rawY, color, brushPx, shapeAlpha, 0);
        }
        shape.smooth = smooth;
        BoardItem item0 = new ShapeStrokeItem(shape);
        // onShapeMove and onShapeEnd find this item by comparing the event's shapeId with this id.
        item0.id = pts;
        addShape(item0, true);
    }

    public final void onShapeMove(ShapeMoveEvent event) {
        float canvasX = ScaleMath.toCanvasX(event.x);
        float canvasY = ScaleMath.toCanvasY(event.y);
        CopyOnWriteArrayList<BoardItem> targetShapes = new CopyOnWriteArrayList<>();
        ShapeStrokeItem currentShape = currentItem;
        if (currentShape != null) {
            targetShapes.add(currentShape);
        }
        targetShapes.addAll(shapes);
        int index = targetShapes.size();
        // The list is the item in progress followed by shapes, so walking from the end checks the
        // newest shape first and the item in progress last. Only the first match takes the point.
        while (--index >= 0) {
            BoardItem item = targetShapes.get(index);
            if (item == null) {
                continue;
            }
            if (event.shapeId != item.id) {
                continue;
            }
            item.stroke.addPoint(event.timestamp, canvasX, canvasY);
            if (event.finished) {
                onTouchDown(canvasX, canvasY);
                scheduleSave();
            }
            break;
        }
    }

    /**
     * Adds the last point to the matching item. It then moves the item to the end of shapes
     * without indexing it and re-sorts shapes with ShapeComparator.
     */
    public final void onShapeEnd(ShapeEndEvent event) {
        float canvasX = ScaleMath.toCanvasX(event.x);
        float canvasY = ScaleMath.toCanvasY(event.y);
        CopyOnWriteArrayList<BoardItem> list = new CopyOnWriteArrayList<>();
        ShapeStrokeItem current = currentItem;
        if (current != null) {
            list.add(current);
        }
        list.addAll(shapes);
        int index = list.size();
        while (--index >= 0) {
            BoardItem item = list.get(index);
            if (event.shapeId != item.id) {
                continue;
            }
            item.stroke.addPoint(event.timestamp, canvasX, canvasY);
            if (event.finished) {
                scheduleSave();
            }
            shapes.remove(item);
            addShape(item, false);
            Collections.sort(shapes, shapeComparator);
            break;
        }
        // The redo history is cleared even when no item matched the event.
        RenderHelper history = undoStack;
        if (!((Stack) history.getValue()).isEmpty()) {
            ((Stack) history.getValue()).clear();
        }
        DebugTrace.mark();
        DebugTrace.mark();
    }

    /**
     * Stops the worker looper and detaches the view under bitmapLock, so drawShape cannot be using
     * either meanwhile. After this scheduleSave does nothing.
     */
    public final void release() {
        synchronized (bitmapLock) {
            BoardHandler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.removeCallbacksAndMessages(null);
                // quitSafely lets messages already due run, then ends the thread.
                handler.getLooper().quitSafely();
                handler = null;
            }
            if (boardView != null) {
                boardView = null;
            }
        }
    }

    /**
     * Does nothing when no view is attached.
     */
    public final void refresh() {
        BoardView view = boardView;
        if (view != null) {
            ((BoardSurfaceView) view).redrawRegion(null);
        }
    }

    /**
     * Paints a frame onto the view's surface with the given matrix: first the board bitmap with
     * its texture, then the cache bitmap on top. Viewport values come from the manager's current
     * board, not from this controller.
     */
    public final void drawToSurface(Matrix transformMatrix) {
        BoardView currentView = boardView;
        if (currentView != null) {
            BoardSurfaceView view = (BoardSurfaceView) currentView;
            if (view.surfaceReady && transformMatrix != null) {
                Canvas canvas = view.surfaceHolder.lockCanvas();
                if (canvas != null) {
                    synchronized (BoardSurfaceView.drawLock) {
                        BoardController ctrl = DoodleBoardManager.getInstance().currentBoard;
                        if (ctrl != null) {
                            float scaleVal = ctrl.zoom;
                            float offsetXVal = ctrl.offsetX;
                            float offsetYVal = ctrl.offsetY;
                            int textureType = DoodleBoardManager.getInstance().boardState.getTextureType();
                            Bitmap boardBitmap = view.boardBitmap;
                            if (boardBitmap != null && !boardBitmap.isRecycled()) {
                                view.renderer.drawWithTexture(
                                        canvas, view.boardBitmap,
                                        scaleVal, offsetXVal, offsetYVal,
                                        DoodleBoardManager.getInstance().viewport.backgroundColor,
                                        textureType, transformMatrix);
                            }
                            Bitmap cacheBitmap = view.cacheBitmap;
                            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                                canvas.drawBitmap(view.cacheBitmap, transformMatrix, null);
                            }
                        }
                        // The canvas is posted even when there is no current board, so the lock
                        // taken above is always released.
                        view.surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    /**
     * Unlike release, also frees the eraser bitmap, clears the board and drops boardInfo. reset
     * may allocate a new bitmap when a view is attached, so the bitmap is recycled after it.
     */
    public final void destroy() {
        synchronized (bitmapLock) {
            if (eraserBitmap != null && !eraserBitmap.isRecycled()) {
                eraserBitmap.recycle();
                eraserBitmap = null;
            }
            BoardHandler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.removeCallbacksAndMessages(null);
                handler.getLooper().quitSafely();
                handler = null;
            }
            reset(false);
            Bitmap current = bitmap;
            if (current != null && !current.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            boardInfo = null;
        }
    }

    /**
     * Debounce: a burst of calls removes the pending save and reposts it, so the save runs once,
     * 200 ms after the last call.
     */
    public final void scheduleSave() {
        BoardHandler currentHandler = handler;
        if (currentHandler != null) {
            TaskRunnable task = saveTask;
            if (task != null) {
                currentHandler.removeCallbacks(task);
                currentHandler.postDelayed(task, 200L);
            }
        }
    }

    /**
     * Flags every stroke, the one in progress included, through its dirty flag.
     */
    public final void markDirty() {
        CopyOnWriteArrayList<BoardItem> list = new CopyOnWriteArrayList<>();
        list.addAll(shapes);
        ShapeStrokeItem current = currentItem;
        if (current != null) {
            list.add(current);
        }
        for (BoardItem item : list) {
            if (item instanceof ShapeStrokeItem) {
                item.stroke.dirty.set(true);
            }
        }
    }

    // Applies the pending zoom while keeping the point (focusX, focusY) fixed on screen.
    public final void translateBy(float focusX, float focusY) {
        // With offsetX 0, scale 1, zoom 2 and focusX 100, offsetX becomes -(100 / 1) * 2 + 100 =
        // -100. The content point at x 100 then maps to 100 * 2 - 100 = 100, so it stays put.
        float relX = focusX - offsetX;
        float currentScale = scale;
        float zy = (focusY - offsetY) / currentScale;
        float currentZoom = zoom;
        offsetX = -(relX / currentScale) * currentZoom + focusX;
        offsetY = -zy * currentZoom + focusY;
        scale = currentZoom;
    }

    /**
     * Orders items by BoardItem.compareTo; a null first item compares equal to anything.
     */
    public static final class ShapeComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            BoardItem a = (BoardItem) first;
            BoardItem b = (BoardItem) second;
            return a == null ? 0 : a.compareTo(b);
        }
    }
}
