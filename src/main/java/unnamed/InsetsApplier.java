/*
 * Adds window insets to a view's padding state. The bottom inset goes to the bottom, and the left
 * and right insets go to start and end according to layout direction. The padding is then applied
 * as relative padding, and the insets are returned unchanged so they keep passing on.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsApplier implements InsetsUtils.OnInsetsListener {
    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, InsetsUtils.PaddingState padding) {
        padding.bottom += insets.getBottomInset();
        WeakHashMap<View, ViewAnimatorHandle> animators = ViewHelper.animators;
        // Direction 1 is right-to-left, where start is the right side. With left 10 and right 20,
        // right-to-left adds 20 to start and 10 to end, and left-to-right adds 10 to start and 20
        // to end.
        boolean isRtl = ViewHelper.Layout.getLayoutDirection(view) == 1;
        int left = insets.getLeftInset();
        int right = insets.getRightInset();
        padding.start += isRtl ? right : left;
        int end = padding.end;
        if (!isRtl) {
            // left is reused to hold the inset for the end side.
            left = right;
        }
        padding.end = end + left;
        ViewHelper.Layout.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
}
