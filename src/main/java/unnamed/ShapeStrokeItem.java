/*
 * Wraps a stroke as a board item whose id and creation time are both the stroke's start time.
 */
package unnamed;

public class ShapeStrokeItem extends BoardItem {
    public long createTime;

    public ShapeStrokeItem(Stroke stroke) {
        this.stroke = stroke;
        this.id = stroke.startTime;
        this.createTime = stroke.startTime;
        this.geometry = new StrokeGeometry(stroke);
    }
}
