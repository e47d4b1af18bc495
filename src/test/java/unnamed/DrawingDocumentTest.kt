/*
 * Draws strokes into DoodleBoardManager pages with real pixel rendering, then checks save/load
 * round trips, the exports, thumbnails, the legacy .df format, page deletion and texture tiling.
 * Rx schedulers are replaced with trampoline so the async load and open calls finish before they
 * return. freshManager drops the manager singleton, so loading into it shows only what the JSON
 * carries. savedImage catches what is written to the media store and decodes it to check format
 * and size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.provider.MediaStore
import com.tool.doodlesdk.bean.BoardInfo
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/**
 * Native graphics mode makes the canvas really draw, so pixel counts and colours mean something.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingDocumentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var manager: DoodleBoardManager

    @Before
    fun setUp() {
        // Trampoline runs IO and main-thread work inline on the calling thread, so the async calls
        // below are done when they return.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        manager = freshManager()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun freshManager(): DoodleBoardManager {
        // Clearing the singleton makes getInstance build a new manager with page "0" open.
        DoodleBoardManager.instance = null
        val fresh = DoodleBoardManager.getInstance()
        fresh.init(app)
        fresh.switchBoard(-1, "0")
        return fresh
    }

    /**
     * Adds a second point one time unit after the start, so each stroke is a two-point line.
     */
    private fun line(stroke: Stroke, x: Float, y: Float) = ShapeStrokeItem(stroke.apply { addPoint(stroke.startTime + 1, x, y) })

    /** A pen, a marker and an eraser stroke on the current page. */
    private fun drawEachKind(color: Int) {
        val board = manager.currentBoard
        // The pen's 20 is the width that the round trip checks; the marker and eraser are there so
        // the stroke types get checked too.
        board.addShape(line(PenStroke(1L, 100f, 0f, 100f, 0f, color, 20, 1f, 0), 1800f, 1000f), true)
        board.addShape(line(MarkerStroke(3L, 100f, 0f, 900f, 0f, color, 12, 1f, 0), 600f, 900f), true)
        board.addShape(line(EraserStroke(5L, 50f, 0f, 50f, 0f, 30, 1f, 0), 60f, 60f), true)
    }

    private fun countPixels(bitmap: Bitmap, color: Int): Int {
        // Counts exact colour matches only, so anti-aliased edge pixels are not counted.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.count { it == color }
    }

    /** Saves through the gallery stand-in and decodes what was written. */
    private fun savedImage(save: () -> String): Pair<BitmapFactory.Options, Bitmap> {
        val out = ByteArrayOutputStream()
        // The first image that the media store takes in a test.
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        // Writes to this URI go into out, so the saved bytes can be decoded.
        shadowOf(app.contentResolver).registerOutputStream(uri, out)
        assertEquals(uri.toString(), save())
        val options = BitmapFactory.Options()
        // Decoding fills options.outMimeType, which tells which format was written.
        val image = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options)
        return options to image
    }

    @Test
    fun twoPagesWithEachStrokeKindAndBackgroundSurviveSaveAndLoad() {
        drawEachKind(Color.RED)
        // Page 0 gets a white background with texture 2; page 1 below gets black with texture 1.
        manager.setBoardBackground(Color.WHITE, 2)
        manager.boardStore.add(BoardInfo("1"))
        manager.switchBoard(-1, "1")
        drawEachKind(Color.BLUE)
        manager.setBoardBackground(Color.BLACK, 1)
        val json = manager.serializeBoards()

        val loaded = freshManager()
        // Runs inline through the trampoline schedulers.
        loaded.loadBoardAsync(json)

        assertEquals(listOf("0", "1"), loaded.boardStore.boards.map { it.boardId })
        // The page that was open when saving is open again after loading.
        assertEquals("1", loaded.currentBoard.boardId)
        for ((id, background, texture, color) in listOf(listOf("0", Color.WHITE, 2, Color.RED), listOf("1", Color.BLACK, 1, Color.BLUE))) {
            val info = loaded.boardStore.getById(id as String)
            assertEquals(background, info.backgroundColor)
            assertEquals(texture, info.textureType)
            val strokes = loaded.boards[id]!!.copyShapes().map { it.stroke }
            // Stroke types and their order are kept per page.
            assertEquals(listOf(PenStroke::class.java, MarkerStroke::class.java, EraserStroke::class.java), strokes.map { it.javaClass })
            assertEquals(color, strokes[0].color)
            assertEquals(20f, strokes[0].width)
            assertEquals(PointF(1800f, 1000f), strokes[0].points[1])
        }
    }

    @Test
    fun shareExportIsA4To3JpegWithTheStrokes() {
        drawEachKind(Color.RED)
        manager.setBoardBackground(Color.WHITE, 0)
        val options = ExportOptionsFactory.shareOptions()
        val bitmap = manager.boardRenderer.exporter.render(manager.currentBoard, options)!!
        // 20 px margins around 4:3 content.
        assertEquals((bitmap.width - 40) * 3, (bitmap.height - 40) * 4)
        assertTrue(countPixels(bitmap, Color.RED) > 1000)

        val (format, image) = savedImage { ImageSaver.save(app, bitmap, options, BoardRenderer.fileNameFor(options.sourceType)) }
        assertEquals("image/jpeg", format.outMimeType)
        assertEquals(bitmap.width, image.width)
        assertEquals(bitmap.height, image.height)
    }

    @Test
    fun shareExportCentresTheStrokesAtTwiceTheirSize() {
        manager.setBoardBackground(Color.WHITE, 0)
        manager.currentBoard.addShape(line(PenStroke(1L, 100f, 0f, 100f, 0f, Color.RED, 20, 1f, 0), 300f, 100f), true)
        val bitmap = manager.boardRenderer.exporter.render(manager.currentBoard, ExportOptionsFactory.shareOptions())!!
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Red ink and dark edges have green below 128; the white background has 255.
        val ink = pixels.indices.filter { Color.green(pixels[it]) < 128 }
        val xs = ink.map { it % bitmap.width }
        val ys = ink.map { it / bitmap.width }
        // As far from the right and bottom edges as from the left and top, and 2 x (200 + 20) px wide.
        assertEquals(bitmap.width + 0f, xs.min() + xs.max() + 1f, 2f)
        assertEquals(bitmap.height + 0f, ys.min() + ys.max() + 1f, 2f)
        // The stroke spans x 100 to 300, 200 px, plus its 20 px width, doubled to 440, with 4 px
        // of slack.
        assertEquals(440f, xs.max() - xs.min() + 1f, 4f)
    }

    @Test
    fun signatureIsATransparentPngOfTheStrokes() {
        drawEachKind(Color.RED)
        val (format, image) = savedImage { manager.saveCurrentBoardImage() }
        assertEquals("image/png", format.outMimeType)
        // The corner has no stroke, so alpha 0 shows there is no background fill.
        assertEquals(0, Color.alpha(image.getPixel(0, 0)))
        assertTrue(countPixels(image, Color.RED) > 1000)
    }

    @Test
    fun pageThumbnailShowsThePageInItsBackground() {
        // The thumbnail's size comes from the viewport set here.
        manager.viewport.width = 1920
        manager.viewport.height = 1080
        drawEachKind(Color.RED)
        manager.setBoardBackground(Color.WHITE, 0)
        val thumbnail = manager.createThumbnail(0)!!
        assertEquals(420, thumbnail.width)
        assertEquals(240, thumbnail.height)
        // The top-right pixel lies outside the strokes and shows the background colour.
        assertEquals(Color.WHITE, thumbnail.getPixel(419, 0))
        assertTrue(countPixels(thumbnail, Color.RED) > 100)
    }

    @Test
    fun legacyDfFileOpens() {
        drawEachKind(Color.RED)
        manager.setBoardBackground(Color.GREEN, 3)
        val files = DoodleFileManager(app)
        // Metadata stored next to the boards in the .df file; the listing reads the background
        // colour from it.
        val metadata = PageMetadata().apply {
            backgroundColor = Color.GREEN
            pageCount = 1
            currentPageIndex = 0
            version = 211
            saveTime = 5L
        }
        val saved = files.save("sketch", manager.serializeBoards(), metadata)
        assertTrue(saved.path.endsWith(".df"))
        val listed = files.list().single()
        assertEquals("sketch", listed.fileName)
        assertEquals(Color.GREEN, listed.backgroundColor)

        val loaded = freshManager()
        loaded.openBoardAsync(saved.path)
        // The texture set on page 0 comes back from the .df file, along with its three strokes.
        assertEquals(3, loaded.boardStore.getById("0").textureType)
        assertEquals(3, loaded.currentBoard.copyShapes().size)
    }

    @Test
    fun deletingTheShownPageShowsItsNeighbourAndDestroysItsController() {
        manager.boardStore.add(BoardInfo("1"))
        manager.switchBoard(-1, "1")
        val deleted = manager.currentBoard
        // Deleting the page that is shown switches to page "0" and returns true.
        assertTrue(manager.deleteBoard(1))
        assertEquals("0", manager.currentBoard.boardId)
        assertEquals(listOf("0"), manager.boardStore.boards.map { it.boardId })
        // The deleted page's controller has its board info cleared.
        assertNull(deleted.boardInfo)
        // The last remaining page cannot be deleted.
        assertFalse(manager.deleteBoard(0))
    }

    @Test
    fun gridTextureIsTiledOverTheBackground() {
        val screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        val board = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        RenderHelper(9, 0).drawWithTexture(Canvas(screen), board, 1f, 0f, 0f, Color.WHITE, 2, Matrix())
        val white = countPixels(screen, Color.WHITE)
        // On a white board, fewer than 40000 white pixels shows grid marks were drawn, and at
        // least 20000 shows the background still shows through.
        assertTrue(white in 20000 until 200 * 200)
    }
}
