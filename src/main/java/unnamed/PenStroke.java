/*
 * A pen stroke that takes every value straight to LineStroke and adds nothing of its own.
 */
package unnamed;

public class PenStroke extends LineStroke {
    public PenStroke(long time, float x, float ox, float y, float oy, int color, int width, float zoom, int pointerId) {
        super(time, x, ox, y, oy, color, width, zoom, pointerId);
    }
}
