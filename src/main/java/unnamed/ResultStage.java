/*
 * As one map step of an Rx chain, it builds a viewport task for the incoming list, runs it at once
 * on the calling thread, and hands the same list object downstream.
 */
package unnamed;

import io.reactivex.functions.Function;

/**
 * Restores each loaded page's zoom and offsets on its controller (BoardViewportTask).
 */
public final class ResultStage implements Function<BoardList, BoardList> {
    public final ImagePipeline pipeline;
    public final int kind;

    public ResultStage(ImagePipeline pipeline, int kind) {
        this.pipeline = pipeline;
        this.kind = kind;
    }

    @Override
    public BoardList apply(BoardList boardList) {
        // A fresh task is made per call from the pipeline's viewport math and the board manager
        // singleton; call() finishes before the list is returned.
        BoardViewportTask task = new BoardViewportTask(pipeline.viewportMath, boardList, DoodleBoardManager.getInstance());
        task.call();
        return boardList;
    }
}
