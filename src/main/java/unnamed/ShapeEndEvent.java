package unnamed;

/**
 * A point for the stroke whose id is shapeId.
 */
public class ShapeEndEvent {
    public long shapeId;
    public long timestamp;
    public float x;
    public float y;
    public boolean finished;
}
