package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * A span that shifts the last line by its ellipsis padding when that line is ellipsized.
 */
class EllipsisTrailingMarginSpan : LeadingMarginSpan {

    /**
     * No margin is reserved, so this span never narrows a line and only shifts its drawing.
     */
    override fun getLeadingMargin(
        first: Boolean,
    ): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Without a layout and paint nothing is shifted. A non-null canvas is required only when a
        // shift applies.
        if (layout != null && paint != null) {
            // Check if this is the last line of the text
            val line = layout.getLineForOffset(start)
            // The last line has index lineCount - 1; lines are counted from 0.
            val isLastLine = line == layout.lineCount - 1

            // Apply the shift only to the last line if part of it is rendered as ellipsis
            if (isLastLine && layout.getEllipsisCount(line) > 0) {
                val leftDecorationWidth = layout.ellipsisLeftPadding(line, paint)
                val rightDecorationWidth = layout.ellipsisRightPadding(line, paint)
                // The left and right paddings are summed into one horizontal shift. A zero total
                // skips translate entirely.
                val extraIndent = rightDecorationWidth + leftDecorationWidth
                if (extraIndent != 0f) {
                    // Shift the line by the combined left and right padding
                    canvas!!.translate(extraIndent, 0f)
                }
            }
        }
    }
}
