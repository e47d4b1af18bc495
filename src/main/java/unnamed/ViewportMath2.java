package unnamed;

import android.graphics.Rect;

/**
 * Rect helpers of the crop strategies.
 */
public final class ViewportMath2 {
    public static boolean isEmptyRect(Rect rect) {
        return rect == null || rect.isEmpty();
    }

    /** A sorted copy, so left <= right and top <= bottom. */
    public static Rect normalized(Rect rect) {
        Rect copy = new Rect(rect);
        copy.sort();
        return copy;
    }

    /** value rounded up to a multiple of step; a step of 0 or less leaves it. */
    public static int alignTo(int value, int step) {
        return step <= 0 ? value : (value + step - 1) / step * step;
    }
}
