package unnamed;

import android.graphics.Rect;

import java.util.EnumMap;
import java.util.Map;

/**
 * The crop strategies by crop mode. A mode with no strategy renders nothing.
 */
public final class TransformCache {
    public final Map<ShareOptions.CropMode, CropStrategy> strategies = new EnumMap<>(ShareOptions.CropMode.class);

    public TransformCache() {
        strategies.put(ShareOptions.CropMode.CONTENT_4_3, new AspectRatioCropper(4, 3, false));
        strategies.put(ShareOptions.CropMode.CONTENT_16_9, new AspectRatioCropper(16, 9, false));
        strategies.put(ShareOptions.CropMode.CONTENT_ONLY, TransformCache::contentOnly);
        strategies.put(ShareOptions.CropMode.SMART_CROP, TransformCache::smartCrop);
    }

    /** The strokes' bounds grown by the margin. */
    static CropResult contentOnly(Rect content, ShareOptions options, ImageSize imageSize) {
        if (ViewportMath2.isEmptyRect(content)) {
            return CropResult.none();
        }
        Rect box = new Rect(content);
        box.inset(-options.minQuality, -options.minQuality);
        return CropResult.of(box, new Rect(content));
    }

    /**
     * Fits the strokes (or, on an empty page, the viewport) into a rotation x padding bitmap; the
     * box is that size divided by the scale factor, which the renderer multiplies back.
     */
    static CropResult smartCrop(Rect content, ShareOptions options, ImageSize imageSize) {
        int width = options.rotation;
        int height = options.padding;
        if (width <= 0 || height <= 0) {
            return CropResult.none();
        }
        Rect source = ViewportMath2.isEmptyRect(content) ? new Rect(0, 0, imageSize.width, imageSize.height) : new Rect(content);
        source.inset(-options.minQuality, -options.minQuality);
        // Widens the short side so that the source has the bitmap's aspect, centred on the content.
        float scale = Math.min((float) width / source.width(), (float) height / source.height());
        int sourceWidth = Math.round(width / scale);
        int sourceHeight = Math.round(height / scale);
        int left = source.centerX() - sourceWidth / 2;
        int top = source.centerY() - sourceHeight / 2;
        source.set(left, top, left + sourceWidth, top + sourceHeight);
        Rect box = new Rect(0, 0, Math.round(width / options.scaleFactor), Math.round(height / options.scaleFactor));
        return new CropResult(box, source, new CropTransform(source, new Rect(0, 0, width, height)));
    }
}
