package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap configs of the export presets: alpha for signatures, 565 for the opaque share JPEG.
 */
public final class BitmapConfigs {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    public static final Bitmap.Config STANDARD = Bitmap.Config.ARGB_8888;
    public static final Bitmap.Config OPAQUE = Bitmap.Config.RGB_565;
    public static final Bitmap.Config TRANSPARENT = Bitmap.Config.ARGB_8888;
}
