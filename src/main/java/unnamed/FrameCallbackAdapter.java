/*
 * Adapts a Runnable to a Choreographer frame callback, running it once per delivered frame and
 * ignoring the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable r) {
        this.runnable = r;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
