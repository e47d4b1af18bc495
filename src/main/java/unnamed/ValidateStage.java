package unnamed;

import io.reactivex.functions.Predicate;

/**
 * Lets a load through only when it brought pages.
 */
public final class ValidateStage implements Predicate<BoardList> {
    public final ImagePipeline pipeline;
    public final int kind;

    public ValidateStage(ImagePipeline pipeline, int kind) {
        this.pipeline = pipeline;
        this.kind = kind;
    }

    @Override
    public boolean test(BoardList boardList) {
        return boardList.boards != null && !boardList.boards.isEmpty();
    }
}
