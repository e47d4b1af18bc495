package unnamed;

import android.graphics.Rect;

/**
 * Picks the export area for a crop mode from the strokes' bounds (see TransformCache).
 */
public interface CropStrategy {
    CropResult crop(Rect content, ShareOptions options, ImageSize imageSize);
}
