/*
 * Builds the two preset ShareOptions used for export. The share preset is an opaque JPEG cropped
 * to content at 4:3, capped at 4096 pixels per side and filled with the viewport's background
 * colour. The signature preset is a transparent PNG cropped to content only, with no board
 * background or texture.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class ExportOptionsFactory {

    @NonNull
    public static ShareOptions shareOptions() {
        int backgroundColor = DoodleBoardManager.getInstance().viewport.backgroundColor;
        ShareOptions.Builder builder = new ShareOptions.Builder();
        // PageRenderer reads targetSize as the background fill colour, so the viewport's
        // background colour is stored in this field.
        builder.targetSize = backgroundColor;
        builder.bitmapConfig = BitmapConfigs.OPAQUE;
        builder.sourceType = ShareOptions.SourceType.SHARE;
        builder.cropMode = ShareOptions.CropMode.CONTENT_4_3;
        builder.minQuality = 20;
        builder.maxWidth = 4096;
        builder.maxHeight = 4096;
        // Clamps 2.0 into the range 1 to 4, so the share scale is 2.
        builder.scaleFactor = Math.max(1.0f, Math.min(4.0f, 2.0f));
        builder.compressFormat = Bitmap.CompressFormat.JPEG;
        builder.compressQuality = 100;
        builder.keepAspect = true;
        builder.debug = false;
        return new ShareOptions(builder);
    }

    @NonNull
    public static ShareOptions signatureOptions() {
        ShareOptions.Builder builder = new ShareOptions.Builder();
        builder.sourceType = ShareOptions.SourceType.SIGNATURE;
        builder.cropMode = ShareOptions.CropMode.CONTENT_ONLY;
        builder.minQuality = 20;
        builder.bitmapConfig = BitmapConfigs.TRANSPARENT;
        builder.compressFormat = Bitmap.CompressFormat.PNG;
        builder.compressQuality = 100;
        // PageRenderer fills with this value as a colour, and 0 is fully transparent in ARGB; with
        // keepAspect false the renderer also skips the board background and texture.
        builder.targetSize = 0;
        builder.keepAspect = false;
        return new ShareOptions(builder);
    }
}
