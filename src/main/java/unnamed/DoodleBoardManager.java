/*
 * Keeps one process-wide set of drawing pages: a store of page records (BoardStore), a map of
 * BoardController objects built on demand and keyed by page id, and the one controller currently
 * shown. Page switches, background changes, zoom and pan act on the current controller.
 * refreshView or switchBoard then build a bitmap of viewport size and hand it to the
 * BoardSurfaceView. Loading, opening and preparing run as RxJava jobs on the io scheduler and
 * deliver results on the main thread to handler objects that are given this manager. init must run
 * before page work, because it creates boardState, the export renderer and the first record "0".
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tool.doodlesdk.R;
import com.tool.doodlesdk.bean.BoardInfo;
import com.tool.doodlesdk.bean.BoardState;
import com.tool.doodlesdk.bean.DoodleData;
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DoodleBoardManager implements ViewportStore {
    public static final byte[] STATIC_LOCK = new byte[1];
    /**
     * Shared instance, created on the first getInstance call; createThumbnail reads the viewport
     * from it rather than from this.
     */
    public static DoodleBoardManager instance;
    /**
     * The page being shown; null until loadDefaultBoard or switchBoard succeeds, and several
     * methods return early while it is null.
     */
    public BoardController currentBoard;
    public Context context;
    public final StateListener callback;
    /**
     * While non-null, applyPendingSize retries refreshView, and the field is cleared only after a
     * bitmap has reached the view.
     */
    public BoardSize pendingSize;
    public BoardState boardState;
    public final BoardStore boardStore;
    public BoardView boardView;
    public BoardEncoder boardEncoder;
    public BoardRenderer boardRenderer;

    public ImagePipeline imagePipeline;
    /**
     * Controllers by page id in insertion order, wrapped as a synchronized map; serializeBoards
     * writes pages in this order.
     */
    public final Map<String, BoardController> boards;
    /**
     * Per-page marks: setBoardBackground sets the page's entry to true, deleteBoard drops it, and
     * hasAnyFlag reports whether any entry is true.
     */
    public final HashMap<String, Boolean> flags;
    public final Map<String, Bitmap> thumbnails;
    /**
     * Held during page switches and deletions; init and loadDefaultBoard lock the manager itself
     * instead.
     */
    public final byte[] lock;
    /**
     * Surface size plus the current background colour and texture; bitmaps are built only when
     * both width and height are above zero.
     */
    public final CanvasSize viewport;
    public final Handler workerHandler;

    public DoodleBoardManager() {
        this.lock = new byte[1];
        this.viewport = new CanvasSize();
        this.boards = Collections.synchronizedMap(new LinkedHashMap());
        this.flags = new HashMap();
        this.thumbnails = Collections.synchronizedMap(new HashMap());
        new HashMap<>();
        this.callback = new StateListener(this, 1);
        this.boardStore = new BoardStore();
        // The thread is started before its looper is read, since HandlerThread.getLooper returns
        // null for a thread that has not started.
        HandlerThread handlerThread = new HandlerThread("y80".concat("Worker"));
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Gives the manager its context, background state, export renderer and the first page "0".
     * Only the first call does anything.
     */
    public final synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        // The application context is stored, not the one passed in.
        this.context = context.getApplicationContext();
        this.boardState = new BoardState();
        this.boardRenderer = new BoardRenderer(this.context);
        // Page "0" is the one loadDefaultBoard opens; getOrCreateBoard returns null for an id with
        // no record.
        this.boardStore.add(new BoardInfo("0"));
    }

    public static DoodleBoardManager getInstance() {
        if (instance == null) {
            synchronized (DoodleBoardManager.class) {
                if (instance == null) {
                    instance = new DoodleBoardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Syncs boardState from the current page's stored record, frees the controller's old bitmap,
     * then builds a viewport-sized bitmap and gives it to the surface view with a full redraw
     * (null region). Returns true only when the bitmap reached the view; it returns false for no
     * page, no view, a zero-sized viewport or no bitmap.
     */
    public final boolean refreshView() {
        BoardController boardController = this.currentBoard;
        if (boardController == null) {
            return false;
        }
        if (this.boardStore != null) {
            BoardInfo boardById = this.boardStore.getById(boardController.boardId);
            if (boardById != null) {
                this.boardState.update(boardById);
            }
        }
        // This runs before the view and size checks, so a false return can still leave the page
        // without its former bitmap.
        this.currentBoard.recycleBitmap();
        if (this.boardView == null) {
            return false;
        }
        CanvasSize canvasSize = this.viewport;
        int i = canvasSize.width;
        int i2 = canvasSize.height;
        if (i <= 0 || i2 <= 0) {
            return false;
        }
        Bitmap createBitmap = this.currentBoard.createBitmap(i, i2);
        if (createBitmap == null) {
            return false;
        }
        ((BoardSurfaceView) this.boardView).setBoardBitmap(createBitmap);
        ((BoardSurfaceView) this.boardView).redrawRegion(null);
        return true;
    }

    /**
     * A false refreshView keeps the size pending, so a later call, such as the one in switchBoard,
     * tries again.
     */
    public final void applyPendingSize() {
        if (this.pendingSize == null) {
            return;
        }
        if (refreshView()) {
            this.pendingSize = null;
        }
    }

    /**
     * Builds a DoodleData holding the current page id and one BoardInfo per built controller.
     * Pages in the store that were never opened have no controller and are left out. A current
     * page is required, because its id is read directly.
     */
    public final String serializeBoards() {
        DoodleData doodleData = new DoodleData();
        doodleData.boardId = this.currentBoard.boardId;
        doodleData.formatVersion = 211;
        ArrayList<BoardInfo> arrayList = new ArrayList<>();
        this.boards.size();
        for (Map.Entry<String, BoardController> entry : this.boards.entrySet()) {
            BoardController boardController = entry.getValue();
            if (boardController == null) {
                continue;
            }
            BoardInfo buildBoardInfo = boardController.buildBoardInfo();
            arrayList.add(buildBoardInfo);
        }
        doodleData.boardList = arrayList;
        // Only the @Persist fields are written, under their Java names.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).setExclusionStrategies(Persist.ONLY_MARKED).create();
        return gson.toJson(doodleData);
    }

    /**
     * Renders the current page with the signature export options and saves it through ImageSaver,
     * under a name chosen by source type. It then recycles the rendered bitmap. Returns the
     * saver's result, or "" when there is no page, nothing was rendered, or any exception was
     * thrown.
     */
    public final String saveCurrentBoardImage() {
        BoardController boardController = this.currentBoard;
        if (boardController == null) {
            return "";
        }
        BoardRenderer boardRenderer = this.boardRenderer;
        ShareOptions signatureOptions = ExportOptionsFactory.signatureOptions();
        String str = "";
        try {
            Bitmap render = boardRenderer.exporter.render(boardController, signatureOptions);
            if (render != null) {
                String fileNameFor = BoardRenderer.fileNameFor(signatureOptions.sourceType);
                Context context = boardRenderer.context;
                String save = ImageSaver.save(context, render, signatureOptions, fileNameFor);
                render.recycle();
                str = save;
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Takes the page at store index i, building its controller if needed, and renders it as a
     * smart-cropped JPEG at quality 90. Returns null for an index with no record.
     */
    public final Bitmap createThumbnail(int i) {
        BoardInfo byIndex = boardStore.getByIndex(i);
        if (byIndex == null) {
            return null;
        }
        BoardController orCreateBoard = getOrCreateBoard(byIndex.boardId);
        BoardRenderer boardRenderer = this.boardRenderer;
        DoodleBoardManager instance2 = getInstance();
        BoardInfo buildBoardInfo = orCreateBoard.buildBoardInfo();
        // The orientation is read from the shared instance's viewport, and it swaps the next two
        // values. Wider than tall gives 1: rotation 420 and padding 240. A 1080x1920 viewport
        // gives 0: rotation 240 and padding 420.
        int i2 = instance2.viewport.width > instance2.viewport.height ? 1 : 0;
        // keepAspect is on only for a textured page (textureType not 0).
        boolean z = buildBoardInfo.textureType != 0;
        ShareOptions.Builder builder = new ShareOptions.Builder();
        builder.sourceType = ShareOptions.SourceType.THUMBNAIL;
        builder.cropMode = ShareOptions.CropMode.SMART_CROP;
        builder.minQuality = 0;
        builder.rotation = i2 != 0 ? 420 : 240;
        builder.padding = i2 != 0 ? 240 : 420;
        builder.bitmapConfig = BitmapConfigs.STANDARD;
        builder.compressFormat = Bitmap.CompressFormat.JPEG;
        builder.compressQuality = 90;
        builder.targetSize = buildBoardInfo.backgroundColor;
        builder.keepAspect = z;
        return boardRenderer.exporter.render(orCreateBoard, new ShareOptions(builder));
    }

    /**
     * Makes page "0" current and applies any pending size. currentBoard becomes null if init has
     * not added that record. Unlike switchBoard, it does not release the old page or hand the view
     * to the new one.
     */
    public final synchronized BoardController loadDefaultBoard() {
        this.currentBoard = getOrCreateBoard("0");
        applyPendingSize();
        return this.currentBoard;
    }

    /**
     * Returns the cached controller for the id, or else builds one from the store's record and
     * caches it. Returns null when the store has no record. An empty id becomes "0" followed by
     * the current milliseconds, so the call returns null unless a record exists under that id.
     */
    public final BoardController getOrCreateBoard(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0" + System.currentTimeMillis();
        }
        BoardController boardController = this.boards.containsKey(str) ? this.boards.get(str) : null;
        if (boardController == null) {
            BoardInfo byId = this.boardStore.getById(str);
            if (byId == null) {
                return null;
            }
            boardController = new BoardController(str, this.context, byId);
            this.boards.put(str, boardController);
        }
        return boardController;
    }

    /**
     * Empty paths are ignored. The image pipeline is built on the first call and reused after
     * that. It holds a decoder, a filter chain with a SizeFilter between two BoardInfoTransforms,
     * viewport math and a bitmap transformer.
     */
    public final void loadBoardAsync(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.imagePipeline == null) {
            ImageDecoder decoder = new ImageDecoder();
            FilterChain filterChain = new FilterChain(Arrays.asList(new BoardInfoTransform(0),
                    new SizeFilter(),
                    new BoardInfoTransform(1))
            );

            ViewportMath viewportMath = new ViewportMath();
            BitmapTransformer transformer = new BitmapTransformer();
            this.imagePipeline = new ImagePipeline(decoder, filterChain, viewportMath, transformer);
        }
        ImagePipeline imagePipeline = this.imagePipeline;
        ImageSourceObservable source = new ImageSourceObservable(imagePipeline, str);
        // The source is read on the io scheduler. Because observeOn comes first, the attach,
        // validate and result stages all run on the main thread. Items that fail validation never
        // reach SuccessHandler.
        Observable<BoardList> subscribed = Observable.fromCallable(source).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Observable<BoardList> observed = subscribed.observeOn(mainScheduler);
        AttachStage attachStage = new AttachStage(imagePipeline, this);
        Observable<BoardList> mapped = observed.map(attachStage);
        ValidateStage validateStage = new ValidateStage(imagePipeline, 0);
        Observable<BoardList> validated = mapped.filter(validateStage);
        ResultStage resultStage = new ResultStage(imagePipeline, 0);
        Observable<BoardList> job = validated.map(resultStage);
        job.subscribe(new SuccessHandler(this, 1), new ErrorHandler(this, 2));
    }

    /**
     * Returns true at the first entry that is true. Null values count as false, and an empty map
     * gives false.
     */
    public final boolean hasAnyFlag() {
        for (Map.Entry<String, Boolean> entry : this.flags.entrySet()) {
            boolean booleanValue = false;
            if (entry.getValue() != null) {
                booleanValue = entry.getValue().booleanValue();
            }
            if (booleanValue)
            {
                return true;
            }
        }
        return false;
    }

    public final void openBoardAsync(String str) {
        // str must not be null. An empty path shows a toast, clears DoodleEvent state and starts no
        // job.
        if (str.isEmpty()) {
            ScaleMath.showToast(this.context, this.context.getString(R.string.bb_open_source_file_failed));
            DoodleEvent.clearAll();
            return;
        }
        // ComposeNodeFunctions runs on the io scheduler. On the main thread, LoadBoardTask then
        // gets its Boolean result and also holds the path; errors go to an ErrorHandler.
        Observable<Boolean> subscribed = Observable.fromCallable(new ComposeNodeFunctions()).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Observable<Boolean> job = subscribed.observeOn(mainScheduler);
        job.subscribe(new LoadBoardTask(this, str), new ErrorHandler(this, 0));
    }

    /**
     * Reads through FileLoader on the io scheduler and hands the resulting string to
     * SuccessHandler on the main thread. Unlike openBoardAsync, no empty check is made on the path
     * here.
     */
    public final void prepareBoardAsync(String str) {
        Observable<String> subscribed = Observable.fromCallable(new FileLoader(str)).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Observable<String> job = subscribed.observeOn(mainScheduler);
        job.subscribe(new SuccessHandler(this, 0), new ErrorHandler(this, 1));
    }

    /**
     * Clamps f to the range 0.3 to 3.0, and snaps values within 0.005 of 1 to exactly 1. For
     * example, 0.997 becomes 1.0 and 5 becomes 3.0. Only a changed zoom moves the page by (f2,
     * f3), marks it dirty, redraws it and scales the brush. An unchanged zoom also skips the pan.
     */
    public final void setZoom(float f, float f2, float f3) {
        BoardController boardController = this.currentBoard;
        if (boardController != null) {
            if (f < 0.3f) {
                f = 0.3f;
            }
            if (f > 3.0f) {
                f = 3.0f;
            }
            if (f >= 0.995f && f <= 1.005f) {
                f = 1.0f;
            }
            if (boardController.zoom != f) {
                boardController.zoom = f;
                boardController.translateBy(f2, f3);
                boardController.markDirty();
                boardController.refresh();
                boardController.brushScale = f;
            }
        }
    }

    /**
     * Under lock, fetches or builds the target controller, releases the old one and makes the
     * target current. An id with no record returns with nothing changed. It then applies any
     * pending size, syncs colour and texture into boardState and the viewport, and gives the page
     * the view. It records the index and id as current in the store, and sets a fresh bitmap if
     * the viewport has a size.
     */
    public final void switchBoard(final int i, final String str) {
        synchronized (this.lock) {
            BoardController nextBoard = getOrCreateBoard(str);
            if (nextBoard == null) {
                return;
            }
            BoardController boardController = this.currentBoard;
            if (boardController != null) {
                boardController.release();
            }
            this.currentBoard = nextBoard;
            applyPendingSize();
            BoardInfo byId = this.boardStore.getById(str);
            // When the stored info differs from boardState, the stored color and texture are
            // pushed into boardState first. The viewport is then read back from boardState, so
            // both end up equal.
            if (byId != null && !this.boardState.matches(byId)) {
                this.boardState.setBackgroundColor(byId.backgroundColor);
                this.boardState.setTextureType(byId.textureType);
            }
            this.viewport.backgroundColor = this.boardState.getBackgroundColor();
            this.viewport.textureType = this.boardState.getTextureType();
            this.currentBoard.setSettings(this.viewport);
            BoardController boardController2 = this.currentBoard;
            final BoardView boardView = this.boardView;
            boardController2.boardView = boardView;
            // Callers that don't know the index pass -1, as deleteBoard does.
            this.boardStore.setCurrent(i, str);
            if (boardView != null) {
                final int boardWidth = this.viewport.width;
                final int boardHeight = this.viewport.height;
                if (boardWidth > 0 && boardHeight > 0) {
                    final Bitmap createBitmap = this.currentBoard.createBitmap(boardWidth, boardHeight);
                    if (createBitmap != null) {
                        ((BoardSurfaceView) this.boardView).setBoardBitmap(createBitmap);
                    }
                }
            }
            // Posted on every successful switch, after the new page has its settings and bitmap.
            DoodleEvent.post(new DoodleEvent(3));
        }
    }

    /**
     * When the page is already current, nothing happens, so its controller is not released and
     * re-entered.
     */
    public final void switchBoardIfChanged(int i, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        BoardController boardController = this.currentBoard;
        if (boardController == null || !boardController.boardId.equals(str)) {
            switchBoard(i, str);
        }
    }

    /**
     * Only the translation entries of the 3x3 matrix (values[2] and values[5]) are added to the
     * page offset; for example, a translation of (10, -4) adds 10 to offsetX and -4 to offsetY.
     * With z true the page redraws itself; otherwise the whole matrix, scale included, goes to
     * drawToSurface.
     */
    public final void applyMatrix(Matrix matrix, boolean z) {
        final BoardController boardController = this.currentBoard;
        if (boardController != null) {
            final float[] values = new float[9];
            matrix.getValues(values);
            final float dx = values[2];
            final float dy = values[5];
            boardController.offsetX += dx;
            boardController.offsetY += dy;
            if (z) {
                boardController.refresh();
            } else {
                boardController.drawToSurface(matrix);
            }
        }
    }


    /**
     * Sets the current page's background colour and texture (0 none, 1 dots, 2 grid, 3 lines),
     * marks the page changed and redraws it.
     */
    public final void setBoardBackground(int color, int textureType) {
        BoardController board = this.currentBoard;
        if (board == null) {
            return;
        }
        // The store's info is the controller's boardInfo, which buildBoardInfo saves.
        BoardInfo info = this.boardStore.getById(board.boardId);
        if (info != null) {
            info.backgroundColor = color;
            info.textureType = textureType;
        }
        // The record, the viewport and boardState all get the same values, so a later switchBoard
        // finds them equal and leaves them as is.
        this.viewport.backgroundColor = color;
        this.viewport.textureType = textureType;
        this.boardState.setBackgroundColor(color);
        this.boardState.setTextureType(textureType);
        this.flags.put(board.boardId, true);
        refreshView();
    }

    /**
     * Removes the page at index and destroys its controller; the only page is kept. A shown page
     * gives way to the one before it, else the one after.
     */
    public final boolean deleteBoard(int index) {
        BoardInfo info = this.boardStore.getByIndex(index);
        // An index with no record also returns false without change.
        if (info == null || this.boardStore.count() <= 1) {
            return false;
        }
        if (this.currentBoard != null && this.currentBoard.boardId.equals(info.boardId)) {
            // The switch happens before the record is removed, so the neighbour indices are still
            // valid. With three pages, deleting index 0 shows index 1, and deleting index 2 shows
            // index 1.
            switchBoard(-1, this.boardStore.getByIndex(index > 0 ? index - 1 : index + 1).boardId);
        }
        // switchBoard takes this lock itself, so the switch above stays outside this block.
        synchronized (this.lock) {
            this.boardStore.boards.remove(info);
            this.flags.remove(info.boardId);
            BoardController removed = this.boards.remove(info.boardId);
            if (removed != null) {
                removed.destroy();
            }
            if (this.currentBoard != null) {
                // Indices after the removed record shift down by one, so the current page is
                // recorded again by its id.
                this.boardStore.setCurrent(-1, this.currentBoard.boardId);
            }
        }
        return true;
    }

    /**
     * Writes the drawing's JSON (serializeBoards) to path, as the autosave does; false on failure.
     */
    public final boolean saveBoard(String path) {
        // The writer is closed on both paths. A RuntimeException from serializeBoards, such as one
        // caused by having no current page, also gives false.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            writer.write(serializeBoards());
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * applyPendingSize tests pendingSize only for null and never reads size values from it.
     */
    public static final class BoardSize {
        public BoardSize(int width, int height) {
        }
    }

}
