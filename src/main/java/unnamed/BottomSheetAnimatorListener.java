/*
 * Forwards each value from a float ValueAnimator to behavior.a_8 through its n method on every
 * animation frame, and does nothing while a_8 is null.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(@NonNull BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(@NonNull final ValueAnimator animation) {
        // The cast needs an animator that yields Float values, such as one from
        // ValueAnimator.ofFloat; any other value type throws ClassCastException.
        final float newValue = (float)animation.getAnimatedValue();
        if (behavior.a_8 != null)  {
            behavior.a_8.n(newValue);
        }
    }
}
