/*
 * An immutable set of image export settings: source type, crop mode, bitmap config, size limits,
 * compression, rotation, padding, debug flag and scale factor. The constructor copies each value
 * from a mutable Builder whose public fields start at the defaults shown. Changes made to the
 * builder after construction do not reach options already built.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ShareOptions {

    public final SourceType sourceType;
    public final CropMode cropMode;
    public final int minQuality;
    public final Bitmap.Config bitmapConfig;
    public final int maxWidth;
    public final int maxHeight;
    public final Bitmap.CompressFormat compressFormat;
    public final int compressQuality;
    public final int targetSize;
    public final boolean keepAspect;
    public final int rotation;
    public final int padding;
    public final boolean debug;
    public final float scaleFactor;

    /**
     * Every field is copied by value at this point, so one builder can be changed and used again
     * to build further options.
     */
    public ShareOptions(Builder builder) {
        this.sourceType = builder.sourceType;
        this.cropMode = builder.cropMode;
        this.minQuality = builder.minQuality;
        this.bitmapConfig = builder.bitmapConfig;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.compressFormat = builder.compressFormat;
        this.compressQuality = builder.compressQuality;
        this.targetSize = builder.targetSize;
        this.keepAspect = builder.keepAspect;
        this.rotation = builder.rotation;
        this.padding = builder.padding;
        this.debug = builder.debug;
        this.scaleFactor = builder.scaleFactor;
    }

    public static final class Builder {
        public SourceType sourceType = SourceType.SHARE;
        public CropMode cropMode = CropMode.SCREEN_EXPAND;
        public int minQuality = 20;
        public Bitmap.Config bitmapConfig = BitmapConfigs.DEFAULT_CONFIG;
        /**
         * The default size limits are 3000 by 3000.
         */
        public int maxWidth = 3000;
        public int maxHeight = 3000;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        /**
         * Bitmap.compress takes quality on a 0 to 100 scale, and formats such as PNG ignore it.
         * The default here is JPEG at 90.
         */
        public int compressQuality = 90;
        public int targetSize = -1;
        public boolean keepAspect = true;
        public int rotation = 0;
        public int padding = 0;
        public boolean debug = false;
        public float scaleFactor = 2.0f;
    }

    public enum CropMode {
        CONTENT_ONLY,
        CONTENT_16_9,
        CONTENT_4_3,
        SCREEN_EXPAND,
        FIXED_SIZE,
        THUMBNAIL_ADAPTIVE,
        SMART_CROP
    }

    public enum SourceType {
        SHARE,
        SIGNATURE,
        THUMBNAIL,
        SOURCE
    }
}
