package unnamed;

import android.graphics.Matrix;

/**
 * Asked by the pinch handler whether a transform step may be applied.
 */
public interface ViewportCallback {
    boolean applyMatrix(Matrix matrix);
}
