/*
 * A setting holding an optional layer and a threshold that defaults to Float.MAX_VALUE.
 */
package unnamed;

public final class FloatSetting extends BaseSetting<FloatSetting> {
    public Layer layer = null;
    public float threshold = Float.MAX_VALUE;

    public FloatSetting(Object attribute) {
        super(attribute);
    }
}
