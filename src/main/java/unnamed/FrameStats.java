/*
 * Keeps the last frame's draw time and byte count in static volatile fields that any thread can
 * read. Each record call overwrites both values.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Debug numbers of the last frame drawn.
 */
public final class FrameStats {
    public static volatile long lastNanos;
    public static volatile long lastBytes;

    public static long sizeOf(Bitmap bitmap) {
        // A null or recycled bitmap counts as 0 bytes; otherwise its allocation size is used.
        return bitmap == null || bitmap.isRecycled() ? 0L : bitmap.getAllocationByteCount();
    }

    public static void record(Rect rect, RectF view, long nanos, float zoom, float offsetX, float offsetY, long bytes) {
        lastNanos = nanos;
        lastBytes = bytes;
    }
}
