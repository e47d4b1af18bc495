package unnamed;

/**
 * A see-through marker line: the pen color at half its alpha.
 */
public class MarkerStroke extends Stroke {
    public MarkerStroke(long time, float x, float ox, float y, float oy, int color, int width, float zoom, int pointerId) {
        super(time, x, ox, y, oy, color, width, zoom, pointerId);
        paint.setAlpha(paint.getAlpha() / 2);
    }
}
