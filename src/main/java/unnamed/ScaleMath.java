/*
 * Every conversion reads the system display density again on each call: stored dp values come from
 * pixels divided by it, and canvas or offset pixels come from dp multiplied by it. The X and Y
 * versions compute the same thing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Conversions between pixels and the dp in which offsets and fed-in points are stored.
 */
public final class ScaleMath {
    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * With a density of 2.0, 30 px is stored as 15, and toCanvasX(15) gives 30 back.
     */
    public static float toStoredX(float px) {
        return px / density();
    }

    public static float toStoredY(float px) {
        return px / density();
    }

    public static float toOffsetX(int dp) {
        return dp * density();
    }

    public static float toOffsetY(int dp) {
        return dp * density();
    }

    public static float toCanvasX(float dp) {
        return dp * density();
    }

    public static float toCanvasY(float dp) {
        return dp * density();
    }

    /**
     * Shows a short toast with the given context and text.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
