package unnamed;

/**
 * Start of a stroke fed from outside the touch path; its timestamp becomes the item id.
 */
public class ShapeStartEvent {
    public long timestamp;
    public float x;
    public float y;
    public float width;
    public int color;
    public float alpha = 1f;
    public boolean smooth;
    /** 2 is a marker, anything else a pen. */
    public int shapeType;
    public boolean eraser;
    public int rawX;
    public int rawY;
}
