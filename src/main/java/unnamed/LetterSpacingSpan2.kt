/*
 * Converts a fixed spacing in pixels into TextPaint's em-based letterSpacing, identically for
 * drawing and measuring.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan2(val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        val textSizePx = textPaint.textSize
        val scaleX = (textSizePx * textPaint.textScaleX)
        // Divides by text size times horizontal scale, e.g. 2 / (20 × 1) = 0.1 em; at size or
        // scale zero the paint is left unchanged.
        if (scaleX != 0f) {
            textPaint.letterSpacing = letterSpacing / scaleX
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        val textSizePx = textPaint.textSize
        val scaleX = (textSizePx * textPaint.textScaleX)
        if (scaleX != 0f) {
            textPaint.letterSpacing = letterSpacing / scaleX
        }
    }
}
