/*
 * Filters that rewrite each non-null BoardInfo in a BoardList; matches decides whether apply
 * should run. Kind 0 runs when the list asks for a reset. It puts every board back to scale 1 with
 * zero offsets and a new viewport, and gives boards with no background color a default one. Any
 * other kind runs for list versions of 211 or higher and fills each board's viewport from the
 * older scale and offset fields. A null board list is left as it is.
 */
package unnamed;

import com.tool.doodlesdk.bean.BoardInfo;
import com.tool.doodlesdk.bean.ViewportState;

import java.util.List;

public final class BoardInfoTransform implements BoardFilter {

    /**
     * 0 selects the reset behavior; every other value selects the viewport upgrade.
     */
    public final int kind;

    public BoardInfoTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean matches(BoardList boardList) {
        int kind = this.kind;
        if (kind == 0) {
            return boardList.resetRequested;
        }
        // For example, version 210 does not match and version 211 does.
        return boardList.version >= 211;
    }

    @Override
    public final void apply(BoardList boardList) {
        List<BoardInfo> boardData;
        switch (this.kind) {
            case 0:
                if ((boardData = boardList.boards) != null) {
                    for (BoardInfo boardInfo : boardData) {
                        if (boardInfo != null) {
                            // A background color of 0 counts as unset and gets the fixed default
                            // color.
                            if (boardInfo.backgroundColor == 0) {
                                boardInfo.backgroundColor = -14736852;
                            }
                            boardInfo.scale = 1.0f;
                            boardInfo.lastScale = 1.0f;
                            boardInfo.xOffset = 0;
                            boardInfo.yOffset = 0;
                            // The viewport is replaced with a new one built from the same ones and
                            // zeros as the reset fields above.
                            boardInfo.viewport = new ViewportState(1.0f, 1.0f, 0.0f, 0.0f);
                        }
                    }
                    return;
                }
                return;
            default:
                if ((boardData = boardList.boards) != null) {
                    for (BoardInfo boardInfo2 : boardData) {
                        if (boardInfo2 != null) {
                            ViewportState viewport = boardInfo2.viewport;
                            // A missing viewport starts from a default one. It is filled from the
                            // older fields and stored back on the board at the end of the loop.
                            if (viewport == null) {
                                viewport = new ViewportState();
                            }
                            float scale = viewport.scale;
                            // A non-positive viewport scale falls back to the board's older scale,
                            // and then to 1.0 if that is not positive either. For example,
                            // viewport 0 with board 2.5 gives 2.5, and viewport 0 with board 0
                            // gives 1.0. The !(scale > 0) form also sends NaN to 1.0.
                            if (scale <= 0.0f) {
                                scale = boardInfo2.scale;
                                if (!(scale > 0.0f)) {
                                    scale = 1.0f;
                                }
                                viewport.scale = scale;
                            }
                            float lastScale = viewport.lastScale;
                            // A non-positive lastScale takes the scale settled above.
                            if (lastScale <= 0.0f) {
                                viewport.lastScale = viewport.scale;
                            }
                            // An offset is carried over only when the viewport's offset is still 0
                            // and the older integer offset is not. ScaleMath turns it into the
                            // viewport's float form, so offsets that were already set are never
                            // overwritten.
                            if (viewport.offsetX == 0.0f) {
                                if (boardInfo2.xOffset != 0) {
                                    viewport.offsetX = ScaleMath.toOffsetX(boardInfo2.xOffset);
                                }
                            }
                            if (viewport.offsetY == 0.0f) {
                                if (boardInfo2.yOffset != 0) {
                                    viewport.offsetY = ScaleMath.toOffsetY(boardInfo2.yOffset);
                                }
                            }
                            boardInfo2.viewport = viewport;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
