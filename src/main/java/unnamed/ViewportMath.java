package unnamed;

import android.graphics.RectF;

import com.tool.doodlesdk.bean.ViewportState;

/**
 * The visible part of the board for a viewport: view = board * scale + offset.
 */
public class ViewportMath {
    public static RectF toViewportRect(ViewportState vs, int width, int height) {
        float scale = vs == null || !(vs.scale > 0f) ? 1f : vs.scale;
        float ox = vs == null ? 0f : vs.offsetX;
        float oy = vs == null ? 0f : vs.offsetY;
        return new RectF(-ox / scale, -oy / scale, (width - ox) / scale, (height - oy) / scale);
    }

    /**
     * The viewport's pixel offset when it is a number, else the stored dp offset in pixels.
     */
    public static float resolveOffset(float offset, int storedDp, boolean isX) {
        if (!Float.isNaN(offset) && !Float.isInfinite(offset)) {
            return offset;
        }
        return isX ? ScaleMath.toOffsetX(storedDp) : ScaleMath.toOffsetY(storedDp);
    }
}
