package unnamed;

import java.util.ArrayList;

/**
 * Keeps the first ten pages, the most that a drawing has.
 */
public final class SizeFilter implements BoardFilter {
    @Override
    public boolean matches(BoardList boardList) {
        return boardList.boards != null && boardList.boards.size() > 10;
    }

    @Override
    public void apply(BoardList boardList) {
        boardList.boards = new ArrayList<>(boardList.boards.subList(0, 10));
    }
}
