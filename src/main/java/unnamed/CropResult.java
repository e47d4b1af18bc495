package unnamed;

import android.graphics.Rect;

/**
 * The export box (bounds, margins included), the content inside it (cropRect) and, for modes that
 * map board space onto the bitmap, the transform.
 */
public final class CropResult {
    public final Rect bounds;
    public final Rect cropRect;
    public final CropTransform transform;

    public CropResult(Rect bounds, Rect cropRect, CropTransform transform) {
        this.bounds = bounds;
        this.cropRect = cropRect;
        this.transform = transform;
    }

    public Rect getBounds() {
        return bounds;
    }

    /** No strategy for the mode. */
    public static CropResult empty() {
        return new CropResult(new Rect(), new Rect(), null);
    }

    /** Nothing to crop. */
    public static CropResult none() {
        return empty();
    }

    public static CropResult of(Rect box, Rect content) {
        return new CropResult(box, content, null);
    }
}
