/*
 * Draws the eraser cursor at the stroke's last point. prepare() must run after bitmap is set: it
 * stores the bitmap's full bounds in source and clamps alpha onto the paint. draw() then maps the
 * point and width through zoom and offset, and falls back to a 1 px ring when no usable bitmap is
 * present.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The eraser cursor: bitmap, or a ring without one, centred on the last point and as wide as the
 * stroke. Drawn only on screen.
 */
public class DrawingShape extends Stroke {
    public Bitmap bitmap;
    public Rect source;
    public final float alpha;

    public DrawingShape(long time, float x, float ox, float y, float oy, int color, int width, float zoom, float alpha) {
        super(time, x, ox, y, oy, color, Math.max(1, width), zoom, 0);
        this.alpha = alpha;
    }

    public void prepare() {
        source = bitmap == null || bitmap.isRecycled() ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Alpha is clamped to 0..1 before scaling, so 1.4 gives 255 and 0.5 gives 127.
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
    }

    @Override
    public void draw(Canvas canvas, float offsetX, float offsetY, float zoom) {
        if (canvas == null || points.isEmpty()) return;
        PointF p = points.get(points.size() - 1);
        // The radius is half the zoomed width: width 20 at zoom 1.5 gives r = 15, a 30 px square
        // or ring.
        float cx = p.x * zoom + offsetX, cy = p.y * zoom + offsetY, r = width * zoom / 2f;
        if (source != null && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, source, new RectF(cx - r, cy - r, cx + r, cy + r), paint);
        } else {
            paint.setStrokeWidth(1f);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
