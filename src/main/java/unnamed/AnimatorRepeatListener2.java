/*
 * Each time the animator repeats, steps the shared CarouselState to its next frame and raises its
 * frameChanged flag so whatever reads that state can see that the frame moved. The state is shared
 * by reference, so the listener's writes land directly on it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorRepeatListener2 extends AnimatorListenerAdapter {

    public final CarouselState state;

    public AnimatorRepeatListener2(final CarouselState state) {
        this.state = state;
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        super.onAnimationRepeat(animator);
        final CarouselState state = this.state;
        // Advance to the next frame, wrapping around
        state.frameIndex = (state.frameIndex + 1) % ((AnimationFrames) state.frameSource).frames.length;
        // With 3 frames and frameIndex 2, the index becomes (2 + 1) % 3 = 0; this only works when
        // frameSource is an AnimationFrames with at least one frame.
        state.frameChanged = true;
    }
}
