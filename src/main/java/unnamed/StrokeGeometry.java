package unnamed;

import android.graphics.Rect;

/**
 * Where a stroke lies in board space (transform 1, no offsets), as the spatial index wants it.
 */
public class StrokeGeometry {
    public final Stroke stroke;
    public float transform = 1f;
    public float offsetX;
    public float offsetY;

    public StrokeGeometry(Stroke stroke) {
        this.stroke = stroke;
    }

    public Rect boundsAt(float transform, float offsetX, float offsetY) {
        return stroke == null ? null : stroke.getBounds(transform, offsetX, offsetY);
    }
}
