package unnamed;

/**
 * One entry of a board's shape list, ordered by id.
 */
public abstract class BoardItem implements Comparable<BoardItem> {
    public Stroke stroke;
    public long id;
    public StrokeGeometry geometry;

    @Override
    public int compareTo(BoardItem other) {
        return other == null ? 1 : Long.compare(id, other.id);
    }
}
