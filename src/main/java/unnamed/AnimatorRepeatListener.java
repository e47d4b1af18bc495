/*
 * Steps a board animator through its frames each time the animation repeats, and finishes a
 * requested restart once the animation ends. It reads and writes the animator's frameIndex,
 * frameChanged, restartPending, valueAnimator and restartCallback fields directly, so this
 * listener and BoardAnimator share that state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorRepeatListener extends AnimatorListenerAdapter {
    public final BoardAnimator animator;

    public AnimatorRepeatListener(BoardAnimator boardAnimator) {
        this.animator = boardAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        BoardAnimator boardAnimator = this.animator;
        if (boardAnimator.restartPending) {
            // A repeat count of -1 (ValueAnimator.INFINITE) makes the restarted animation loop
            // without end. The pending flag is cleared only after the callback runs, so each
            // request causes one restart.
            boardAnimator.valueAnimator.setRepeatCount(-1);
            boardAnimator.restartCallback.onRestart();
            boardAnimator.restartPending = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        BoardAnimator boardAnimator = this.animator;
        boardAnimator.frameIndex++;
        // The modulo wraps the index, so the frames array must not be empty. With 4 frames, index
        // 3 becomes 4 and then 0. The cast requires frameSource to be an AnimationFrames.
        boardAnimator.frameIndex %= ((AnimationFrames) boardAnimator.frameSource).frames.length;
        boardAnimator.frameChanged = true;
    }
}
