/*
 * Passes one BoardList through the filters in list order; each matching filter changes it in
 * place, and the same instance is returned.
 */
package unnamed;

import java.util.List;

/**
 * Runs each filter that matches, in order.
 */
public final class FilterChain {
    public final List<BoardFilter> filters;

    public FilterChain(List<BoardFilter> filters) {
        this.filters = filters;
    }

    public BoardList apply(BoardList boardList) {
        for (BoardFilter filter : filters) {
            // Each match is tested on the list as earlier filters left it.
            if (filter.matches(boardList)) {
                filter.apply(boardList);
            }
        }
        return boardList;
    }
}
