package unnamed;

/**
 * A point for the stroke whose id is shapeId.
 */
public class ShapeMoveEvent {
    public long shapeId;
    public long timestamp;
    public float x;
    public float y;
    public boolean finished;
}
