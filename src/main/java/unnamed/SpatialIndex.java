/*
 * Query interface over board items: add, remove and reset keep the index in step with the board,
 * and query returns a QueryResult for a visible rect.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

/**
 * Finds the board items that may meet a rect of the view.
 */
public interface SpatialIndex {
    void reset();

    void add(BoardItem item);

    void remove(BoardItem item);

    /**
     * The rect comes together with the current scale and translation, so an index can relate it to
     * item positions.
     */
    QueryResult query(Rect visibleRect, float scale, float tx, float ty);

    boolean isEnabled();

    /**
     * An immutable holder; the items list is stored as given, not copied.
     */
    final class QueryResult {
        public final List<BoardItem> items;
        public final boolean hasMore;
        public final boolean fallback;
        public final int buckets;
        public final int count;

        public QueryResult(List<BoardItem> items, boolean hasMore, boolean fallback, int buckets, int count) {
            this.items = items;
            this.hasMore = hasMore;
            this.fallback = fallback;
            this.buckets = buckets;
            this.count = count;
        }
    }

    /** No index: every query falls back to a scan of the shapes. */
    final class EmptyIndex implements SpatialIndex {
        /**
         * It holds no state, so one shared instance serves everyone.
         */
        public static final EmptyIndex INSTANCE = new EmptyIndex();

        @Override
        public void reset() {
        }

        @Override
        public void add(BoardItem item) {
        }

        @Override
        public void remove(BoardItem item) {
        }

        @Override
        public QueryResult query(Rect visibleRect, float scale, float tx, float ty) {
            // An empty immutable list with fallback set and zero buckets and count: the index
            // found nothing on its own.
            return new QueryResult(Collections.<BoardItem>emptyList(), false, true, 0, 0);
        }

        @Override
        public boolean isEnabled() {
            // Reports false so callers can tell it apart from a working index without querying it.
            return false;
        }
    }
}
