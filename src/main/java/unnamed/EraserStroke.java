package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Clears what lies under it in the stroke cache, so the background shows through.
 */
public class EraserStroke extends LineStroke {
    public EraserStroke(long time, float x, float ox, float y, float oy, int size, float zoom, int pointerId) {
        super(time, x, ox, y, oy, 0, size, zoom, pointerId);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
