package unnamed;

/**
 * A plain line of one color; the strokes that are saved with the board.
 */
public class LineStroke extends Stroke {
    public LineStroke(long time, float x, float ox, float y, float oy, int color, int width, float zoom, int pointerId) {
        super(time, x, ox, y, oy, color, width, zoom, pointerId);
    }
}
