package unnamed;

/**
 * The parts of DoodleBoardManager's load pipeline: JSON decoder, filters, viewport math and the
 * record-to-stroke transformer.
 */
public final class ImagePipeline {
    public final ImageDecoder decoder;
    public final FilterChain filterChain;
    public final ViewportMath viewportMath;
    public final BitmapTransformer transformer;

    public ImagePipeline(ImageDecoder decoder, FilterChain filterChain, ViewportMath viewportMath, BitmapTransformer transformer) {
        this.decoder = decoder;
        this.filterChain = filterChain;
        this.viewportMath = viewportMath;
        this.transformer = transformer;
    }
}
