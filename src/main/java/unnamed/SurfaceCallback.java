/*
 * Connects a BoardSurfaceView's surface lifecycle to the DoodleBoardManager singleton.
 * surfaceChanged registers the view and records the new size. It then marks every board dirty,
 * gives the current board the settings and a fresh bitmap, and resizes the view's board and cache
 * bitmaps. Finally it starts the render thread if it is not running, asks for a redraw and
 * dispatches an event. surfaceDestroyed stops the thread, recycles both bitmaps and marks the view
 * not ready. surfaceCreated does nothing, so all setup waits for the first surfaceChanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView;

import java.util.Map;

public final class SurfaceCallback implements SurfaceHolder.Callback {

    public final BoardSurfaceView view;

    public SurfaceCallback(BoardSurfaceView view) {
        this.view = view;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        view.viewReady = true;

        DoodleBoardManager doodleBoardManager = DoodleBoardManager.getInstance();
        doodleBoardManager.boardView = view;
        doodleBoardManager.applyPendingSize();

        DoodleBoardManager doodleBoardManager1 = DoodleBoardManager.getInstance();
        // A default board is loaded when none is current, so the steps below have a board to size.
        // The null check further down covers the case where loading still leaves none.
        if (doodleBoardManager1.currentBoard == null) {
            doodleBoardManager1.loadDefaultBoard();
        }

        // The manager's viewport object is changed in place, so everything holding that same
        // CanvasSize sees the new size.
        CanvasSize canvasSize = doodleBoardManager1.viewport;
        canvasSize.width = width;
        canvasSize.height = height;

        if (doodleBoardManager1.boardView != null) {
            ((BoardSurfaceView) doodleBoardManager1.boardView).surfaceReady = true;
        }

        // Iteration holds the map's lock, so code that also synchronizes on the boards map cannot
        // change it during the loop.
        synchronized (doodleBoardManager1.boards) {
            for (Map.Entry<String, BoardController> entry : doodleBoardManager1.boards.entrySet()) {
                BoardController board = entry.getValue();
                if (board != null) {
                    board.markDirty();
                }
            }
        }

        if (doodleBoardManager1.currentBoard != null) {
            doodleBoardManager1.currentBoard.setSettings(doodleBoardManager1.viewport);

            BoardController boardController = doodleBoardManager1.currentBoard;
            boardController.boardView = doodleBoardManager1.boardView;

            // A board bitmap is requested only for a positive size. If createBitmap returns null,
            // the view is not given a new one.
            if (doodleBoardManager1.boardView != null && width > 0 && height > 0) {
                Bitmap bitmap = boardController.createBitmap(width, height);
                if (bitmap != null) {
                    BoardSurfaceView boardSurfaceView =
                            (BoardSurfaceView) doodleBoardManager1.boardView;
                    boardSurfaceView.setBoardBitmap(bitmap);
                }
            }
        }

        view.surfaceRect = new Rect(0, 0, width, height);

        // The board bitmap is replaced when it is missing, recycled or a different size. A new one
        // is filled with the manager's background color, and a zero-width or zero-height surface
        // stores null.
        if (view.boardBitmap == null ||
                view.boardBitmap.isRecycled() ||
                view.boardBitmap.getWidth() != width ||
                view.boardBitmap.getHeight() != height) {

            int bgColor = DoodleBoardManager.getInstance().viewport.backgroundColor;
            Bitmap bitmap = null;
            if (width != 0 && height != 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(bgColor);
            }
            view.boardBitmap = bitmap;
        }

        // A zero-size surface keeps the cache bitmap as it is, since Bitmap.createBitmap rejects
        // zero dimensions.
        if (width != 0 && height != 0 && (view.cacheBitmap == null ||
                view.cacheBitmap.isRecycled() ||
                view.cacheBitmap.getWidth() != width ||
                view.cacheBitmap.getHeight() != height)) {

            view.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.boardCanvas = new Canvas(view.cacheBitmap);

            // The thread is started only while running is false. A later resize, say from
            // 1080×1920 to 1920×1080, just swaps in a new cache bitmap and canvas while the same
            // thread keeps going.
            if (!view.running) {
                view.running = true;
                view.renderThread = view.new RenderThread();
                view.renderThread.start();
            }
        }

        view.redrawRegion(null);

        DoodleEvent.dispatch(new DoodleEvent(250));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // running is cleared before the interrupt, so the thread finds the flag already false when
        // it wakes.
        if (view.renderThread != null) {
            view.running = false;
            view.renderThread.interrupt();
            view.renderThread = null;
        }

        Bitmap cacheBitmap = view.cacheBitmap;
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // The canvas is dropped before its bitmap is recycled, so nothing can draw into freed
            // pixels through boardCanvas.
            view.boardCanvas = null;
            view.cacheBitmap.recycle();
            view.cacheBitmap = null;
        }

        Bitmap boardBitmap = view.boardBitmap;
        if (boardBitmap != null && !boardBitmap.isRecycled()) {
            view.boardBitmap.recycle();
            view.boardBitmap = null;
        }

        view.viewReady = false;
    }
}
