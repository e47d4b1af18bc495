package unnamed;

import com.tool.doodlesdk.bean.BoardInfo;

import io.reactivex.functions.Function;

/**
 * Replaces the manager's pages with the loaded ones: the old controllers are destroyed, each page
 * gets a controller holding its strokes, and the stored current page (else the first) is shown.
 * A drawing without pages leaves the manager as it was.
 */
public final class AttachStage implements Function<BoardList, BoardList> {
    public final ImagePipeline pipeline;
    public final DoodleBoardManager manager;

    public AttachStage(ImagePipeline pipeline, DoodleBoardManager manager) {
        this.pipeline = pipeline;
        this.manager = manager;
    }

    @Override
    public BoardList apply(BoardList boardList) {
        if (boardList.boards == null || boardList.boards.isEmpty()) {
            return boardList;
        }
        synchronized (manager.lock) {
            for (BoardController controller : manager.boards.values()) {
                controller.destroy();
            }
            manager.boards.clear();
            manager.flags.clear();
            manager.currentBoard = null;
            manager.boardStore.boards.clear();
            for (BoardInfo info : boardList.boards) {
                manager.boardStore.add(info);
                BoardController controller = manager.getOrCreateBoard(info.boardId);
                for (ShapeStrokeItem item : pipeline.transformer.toItems(info)) {
                    controller.addShape(item, true);
                }
            }
        }
        String boardId = manager.boardStore.getById(boardList.boardId) != null ? boardList.boardId : boardList.boards.get(0).boardId;
        manager.switchBoard(-1, boardId);
        return boardList;
    }
}
