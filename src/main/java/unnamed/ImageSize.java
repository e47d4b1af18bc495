package unnamed;

/**
 * The reference size and the actual viewport size that a crop is measured against.
 */
public final class ImageSize {
    public final int refWidth;
    public final int refHeight;
    public final int width;
    public final int height;

    public ImageSize(int refWidth, int refHeight, int width, int height) {
        this.refWidth = refWidth;
        this.refHeight = refHeight;
        this.width = width;
        this.height = height;
    }
}
