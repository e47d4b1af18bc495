package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One drawn stroke. Points are kept in board space, so a view point is board * zoom + offset. The
 * zoom and offsets at the first point convert later view points and give draw(Canvas) and
 * getBounds() their view.
 */
public abstract class Stroke implements Cloneable {
    public boolean visible = true;
    public int pointerId;
    public boolean smooth;
    public AtomicBoolean dirty = new AtomicBoolean(true);
    public final long startTime;
    public final int color;
    /** Width in board units. */
    public final float width;
    public final float originX;
    public final float originY;
    public final float zoom;
    public ArrayList<PointF> points = new ArrayList<>();
    public ArrayList<Long> times = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Stroke(long time, float x, float ox, float y, float oy, int color, float width, float zoom, int pointerId) {
        this.startTime = time;
        this.originX = ox;
        this.originY = oy;
        this.zoom = zoom > 0f ? zoom : 1f;
        this.color = color;
        this.width = width / this.zoom;
        this.pointerId = pointerId;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        addPoint(time, x, y);
    }

    /** x and y are view pixels under the stroke's own zoom and offsets. */
    public void addPoint(long time, float x, float y) {
        points.add(new PointF((x - originX) / zoom, (y - originY) / zoom));
        times.add(time);
        dirty.set(true);
    }

    public void draw(Canvas canvas) {
        draw(canvas, originX, originY, zoom);
    }

    public void draw(Canvas canvas, float offsetX, float offsetY, float zoom) {
        if (canvas == null || points.isEmpty()) return;
        Path path = new Path();
        PointF first = points.get(0);
        path.moveTo(first.x * zoom + offsetX, first.y * zoom + offsetY);
        if (points.size() == 1) {
            path.lineTo(first.x * zoom + offsetX, first.y * zoom + offsetY);
        }
        for (int i = 1; i < points.size(); i++) {
            PointF p = points.get(i);
            PointF prev = points.get(i - 1);
            if (smooth) {
                path.quadTo(prev.x * zoom + offsetX, prev.y * zoom + offsetY,
                        (prev.x + p.x) / 2f * zoom + offsetX, (prev.y + p.y) / 2f * zoom + offsetY);
            } else {
                path.lineTo(p.x * zoom + offsetX, p.y * zoom + offsetY);
            }
        }
        if (smooth && points.size() > 1) {
            PointF last = points.get(points.size() - 1);
            path.lineTo(last.x * zoom + offsetX, last.y * zoom + offsetY);
        }
        paint.setStrokeWidth(width * zoom);
        canvas.drawPath(path, paint);
        dirty.set(false);
    }

    /** View bounds under the stroke's own zoom and offsets; never null. */
    public Rect getBounds() {
        return getBounds(zoom, originX, originY);
    }

    public Rect getBounds(float zoom, float offsetX, float offsetY) {
        Rect rect = new Rect();
        if (points.isEmpty()) return rect;
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (PointF p : points) {
            l = Math.min(l, p.x);
            t = Math.min(t, p.y);
            r = Math.max(r, p.x);
            b = Math.max(b, p.y);
        }
        float pad = width * zoom / 2f + 1f;
        rect.set((int) Math.floor(l * zoom + offsetX - pad), (int) Math.floor(t * zoom + offsetY - pad),
                (int) Math.ceil(r * zoom + offsetX + pad), (int) Math.ceil(b * zoom + offsetY + pad));
        return rect;
    }

    public void recycle() {
        points.clear();
        times.clear();
    }

    @Override
    public Stroke clone() throws CloneNotSupportedException {
        Stroke copy = (Stroke) super.clone();
        copy.points = new ArrayList<>(points);
        copy.times = new ArrayList<>(times);
        copy.paint = new Paint(paint);
        copy.dirty = new AtomicBoolean(dirty.get());
        return copy;
    }
}
