package unnamed;

import java.util.concurrent.Callable;

/**
 * The background step of a load: the JSON decoded and filtered.
 */
public final class ImageSourceObservable implements Callable<BoardList> {
    public final ImagePipeline pipeline;
    public final String json;

    public ImageSourceObservable(ImagePipeline pipeline, String json) {
        this.pipeline = pipeline;
        this.json = json;
    }

    @Override
    public BoardList call() {
        return pipeline.filterChain.apply(pipeline.decoder.decode(json));
    }
}
