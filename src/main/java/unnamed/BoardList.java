package unnamed;

import com.tool.doodlesdk.bean.BoardInfo;

import java.util.List;

/**
 * A drawing read back from JSON on its way through the load pipeline's filters.
 */
public final class BoardList {
    public List<BoardInfo> boards;
    public String boardId;
    public int version;
    public boolean resetRequested;
}
