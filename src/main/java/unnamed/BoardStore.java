package unnamed;

import com.tool.doodlesdk.bean.BoardInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The drawing's pages in order, one BoardInfo each, and which one is shown. maxId is the largest
 * numeric page id handed out so far.
 */
public final class BoardStore {
    public final List<BoardInfo> boards = Collections.synchronizedList(new ArrayList<BoardInfo>());
    public int currentIndex;
    public long maxId;

    public BoardInfo getById(String boardId) {
        synchronized (boards) {
            for (BoardInfo info : boards) {
                if (info.boardId.equals(boardId)) {
                    return info;
                }
            }
        }
        return null;
    }

    public BoardInfo getByIndex(int index) {
        synchronized (boards) {
            return index >= 0 && index < boards.size() ? boards.get(index) : null;
        }
    }

    public int count() {
        return boards.size();
    }

    public int currentIndex() {
        return currentIndex;
    }

    /**
     * reason is switchBoard's; the current index follows the board id.
     */
    public void setCurrent(int reason, String boardId) {
        BoardInfo info = getById(boardId);
        if (info != null) {
            currentIndex = boards.indexOf(info);
        }
    }

    /**
     * Ignores an id that is already stored.
     */
    public void add(BoardInfo info) {
        synchronized (boards) {
            if (getById(info.boardId) == null) {
                boards.add(info);
            }
        }
        onChanged();
    }

    /**
     * Called after the list changed: maxId follows the largest numeric id.
     */
    public void onChanged() {
        synchronized (boards) {
            for (BoardInfo info : boards) {
                try {
                    maxId = Math.max(maxId, Long.parseLong(info.boardId));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }
}
