/*
 * Brush that returns the same prebuilt shader for any requested size.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** 着色器画笔包装 */
class ShaderBrushWrapper(
    private val shader: Shader
) : ShaderBrush() {
    override fun createShader(size: androidx.compose.ui.geometry.Size): Shader = shader
}
