/*
 * Builds an Android Matrix from two rects and copies its scale and translation out as fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Maps sourceRect (board space) onto targetRect (bitmap pixels), keeping the aspect.
 */
public final class CropTransform {
    public final Rect sourceRect;
    public final Rect targetRect;
    public final Matrix matrix = new Matrix();
    public final float scale;
    public final float offsetX;
    public final float offsetY;

    public CropTransform(Rect sourceRect, Rect targetRect) {
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        // CENTER scales both axes by the smaller ratio and centres the result: source 0,0-200,100
        // into target 0,0-100,100 gives scale 0.5, offsetX 0 and offsetY 25.
        matrix.setRectToRect(new RectF(sourceRect), new RectF(targetRect), Matrix.ScaleToFit.CENTER);
        float[] values = new float[9];
        matrix.getValues(values);
        this.scale = values[Matrix.MSCALE_X];
        this.offsetX = values[Matrix.MTRANS_X];
        this.offsetY = values[Matrix.MTRANS_Y];
    }
}
