/*
 * Sets a Paint's blend mode to whatever BlendModeMapper returns for an integer category.
 */
package unnamed

import android.graphics.Paint

object BlendModeApplier {
    fun applyBlendMode(paint: Paint, category: Int) {
        paint.blendMode = BlendModeMapper.toBlendMode(category)
    }
}
