package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

/**
 * RenderHelper's texture role: one repeating tile per (texture type, colour), and the matrix and
 * paint that drawWithTexture reuses.
 */
class TextureRenderer {
    val patterns = java.util.HashMap<PatternKey, Pattern>()
    val matrixValues = FloatArray(9)
    val matrix = Matrix()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var minVisualSpacing = 0

    data class PatternKey(val type: Int, val color: Int)

    class Pattern(val bitmap: Bitmap) {
        val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
}
