package unnamed;

/**
 * Created and dropped by BoardController.createBitmap; holds nothing.
 */
public final class BitmapCache {
}
