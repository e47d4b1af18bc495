/*
 * Character style that draws text with a shadow of the given offset, blur radius and color.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(
    private val dx: Float,
    private val dy: Float,
    private val radius: Float,
    private val shadowColor: Int
) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.setShadowLayer(radius, dx, dy, shadowColor)
    }
}
