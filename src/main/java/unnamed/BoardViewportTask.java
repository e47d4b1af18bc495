/*
 * For each board in the board list, normalizes the board's stored viewport, pushes it into the
 * controller that the manager holds under that board id, and refreshes that controller. It then
 * copies the controller's resulting viewport back onto the board entry. A null list, null entries,
 * boards with an empty id and boards with no registered controller are skipped. The task returns
 * true on every path.
 */
package unnamed;

import android.text.TextUtils;

import com.tool.doodlesdk.bean.BoardInfo;
import com.tool.doodlesdk.bean.ViewportState;

import java.util.List;
import java.util.concurrent.Callable;

public final class BoardViewportTask implements Callable<Boolean> {
    public final ViewportMath board;
    public final BoardList boardList;
    public final ViewportStore viewportStore;

    public BoardViewportTask(ViewportMath board, BoardList boardList, ViewportStore viewportStore) {
        this.board = board;
        this.boardList = boardList;
        this.viewportStore = viewportStore;
    }

    @Override
    public final Boolean call() {
        List<BoardInfo> boardInfoList = boardList.boards;

        if (boardInfoList == null) {
            return true;
        }

        for (BoardInfo boardInfo : boardInfoList) {
            if (boardInfo == null) {
                continue;
            }

            String boardId = boardInfo.boardId;
            BoardController controller;

            // viewportStore must be the DoodleBoardManager; any other implementation throws
            // ClassCastException here.
            DoodleBoardManager app = (DoodleBoardManager) viewportStore;
            if (TextUtils.isEmpty(boardId)) {
                controller = null;
            } else {
                controller = app.boards.get(boardId);
            }

            if (controller == null) {
                continue;
            }

            ViewportState viewport = boardInfo.viewport;
            if (viewport == null) {
                viewport = new ViewportState();
            }

            float scale = viewport.scale;
            float lastScale = viewport.lastScale;
            float offsetX = viewport.offsetX;

            // Negated comparisons so that NaN also falls back
            if (!(scale > 0.0F)) {
                // A missing, zero, negative or NaN viewport scale falls back to the board's own
                // scale if positive, else 1.0; for example, viewport scale 0 and board scale 0
                // give 1.0.
                scale = boardInfo.scale > 0.0F ? boardInfo.scale : 1.0F;
            }

            if (!(lastScale > 0.0F)) {
                // The last scale falls back to the board's last scale, and failing that to the
                // scale just resolved, so it is never left non-positive here.
                lastScale = boardInfo.lastScale > 0.0F ? boardInfo.lastScale : scale;
            }

            // ViewportMath.resolveOffset combines the viewport offset with the board's stored
            // offset, with the flag choosing the axis; this first value is the horizontal offset
            // written to offsetX below.
            float offsetY = ViewportMath.resolveOffset(offsetX, boardInfo.xOffset, true);
            float offsetY2 = ViewportMath.resolveOffset(viewport.offsetY, boardInfo.yOffset, false);

            // Both scales are clamped to 0.3–3.0; for example, 5.0 becomes 3.0 and 0.1 becomes
            // 0.3.
            scale = scale < 0.3F ? 0.3F : (scale > 3.0F ? 3.0F : scale);
            lastScale = lastScale < 0.3F ? 0.3F : (lastScale > 3.0F ? 3.0F : lastScale);

            // After clamping, a gap over 0.01 snaps lastScale to scale: scale 1.5 with lastScale
            // 1.0 leaves both at 1.5, while 1.505 and 1.5 stay apart.
            if (Math.abs(scale - lastScale) > 0.01F) {
                lastScale = scale;
            }

            viewport.scale = scale;
            viewport.lastScale = lastScale;
            viewport.offsetX = offsetY;
            viewport.offsetY = offsetY2;

            controller.zoom = scale;

            controller.scale = lastScale > 0.0F ? lastScale : scale;

            controller.offsetX = offsetY;
            controller.offsetY = offsetY2;
            controller.markDirty();
            controller.refresh();

            // The viewport is re-read after refresh so the board stores what the controller
            // actually applied rather than the values pushed in.
            viewport = controller.getViewport();
            // Offsets are converted through ScaleMath into the board's stored units and rounded to
            // whole ints for xOffset and yOffset.
            int offsetXDp = Math.round(ScaleMath.toStoredX(viewport.offsetX));
            int offsetYDp = Math.round(ScaleMath.toStoredY(viewport.offsetY));

            boardInfo.viewport = viewport;
            boardInfo.scale = viewport.scale;
            boardInfo.lastScale = viewport.lastScale;
            boardInfo.xOffset = offsetXDp;
            boardInfo.yOffset = offsetYDp;
        }

        return true;
    }
}
