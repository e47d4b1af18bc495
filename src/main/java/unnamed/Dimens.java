/*
 * Resolves dimension resources through the application context, so callers need no activity.
 */
package unnamed;

import com.tool.baselib.BaseApplication;
import com.tool.doodle.R;

/**
 * The texture dimensions in pixels of the app's resources.
 */
public final class Dimens {
    /**
     * These hold resource ids, not sizes; pass them to getDimension or pixelSize.
     */
    public static final int texture_dot_spacing = R.dimen.texture_dot_spacing;
    public static final int texture_dot_radius = R.dimen.texture_dot_radius;
    public static final int texture_grid_spacing = R.dimen.texture_grid_spacing;
    public static final int texture_line_spacing = R.dimen.texture_line_spacing;
    public static final int texture_line_width = R.dimen.texture_line_width;

    /**
     * Returns the size in pixels as a float, with fractions kept.
     */
    public static float getDimension(int resId) {
        return BaseApplication.Companion.getContext().getResources().getDimension(resId);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and keeps a nonzero size at least one pixel.
     */
    public static int pixelSize(int resId) {
        return BaseApplication.Companion.getContext().getResources().getDimensionPixelSize(resId);
    }
}
