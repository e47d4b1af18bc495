/*
 * Maps an input in 0..1 to a segment of the values array and blends that segment's two ends.
 * Outside the open range the result is pinned to 0 or 1, whatever the first and last samples are.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Interpolates linearly between evenly spaced sample values.
 */
public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // step is the input width of one segment, so at least two values are needed.
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1) return 1;
        if (input <= 0) return 0;

        // Example: 5 values give step 0.25, and input 0.6 picks index 2 with local position (0.6 -
        // 0.5) / 0.25 = 0.4. The min keeps the index within the last segment.
        int foundIndex = Math.min((int) ((values.length - 1) * input), values.length - 2);
        final float prevValue = values[foundIndex];
        final float nextValue = values[foundIndex + 1];

        final float previousStep = foundIndex * step;
        input = input - previousStep;
        input /= step;
        return ModeUtil.lerp(nextValue, prevValue, input, prevValue);
    }
}
