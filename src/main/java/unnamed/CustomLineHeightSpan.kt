/*
 * Forces every line of the span to a fixed pixel height by rewriting the font metrics Android
 * passes to chooseHeight. The first line, found by start being 0, computes and caches the
 * stretched ascent and descent. Later lines reuse the cached values, so the first line must be
 * measured before the others. trimTop keeps the font's own ascent on the first line, and
 * trimBottom keeps its own descent on the last line.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

class CustomLineHeightSpan(
    private val lineHeight: Float,
    private val spanEnd: Int,
    private val trimTop: Boolean,
    private val trimBottom: Boolean,
    private val topRatio: Float
) : LineHeightSpan {
    private var firstAscent = 0
    private var normalAscent = 0
    private var normalDescent = 0
    private var lastDescent = 0
    /**
     * How far the first line's ascent was pushed upward, or 0 until a first line has been
     * measured.
     */
    var ascentDelta: Int
        private set
    var descentDelta: Int
        private set
    private val spanStart = 0

    init {
        // check throws IllegalStateException at construction for any other value.
        check(topRatio in 0f..1f || topRatio == -1f) { "topRatio should be in [0..1] range or -1" }
        ascentDelta = 0
        descentDelta = 0
    }

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int,
        spanstartv: Int, v: Int, fm: Paint.FontMetricsInt
    ) {
        val originHeight = fm.descent - fm.ascent
        if (originHeight <= 0) {
            return
        }
        val spanStartIsFirst = start == spanStart
        val spanEndIsLast: Boolean = end == spanEnd
        // A single line trimmed at both ends keeps its natural metrics unchanged.
        if (spanStartIsFirst && spanEndIsLast && trimTop && trimBottom) {
            return
        }
        if (spanStartIsFirst) {
            val originHeightFinal = fm.descent - fm.ascent
            val actualLineHeight = ceil(lineHeight).toInt()
            val lineHeightDelta = actualLineHeight - originHeightFinal
            // -1 keeps the font's own share of ascent in the line height
            val ratio = if (topRatio == -1f) {
                abs(fm.ascent.toFloat()) / (fm.descent - fm.ascent)
            } else {
                topRatio
            }
            // Example: ascent -40, descent 10, lineHeight 61 gives delta 11 and ratio 0.8. The
            // descent offset is then ceil(0.2 * 11) = 3, so bottom is 13 and top is -48.
            val descentOffset = if (lineHeightDelta <= 0) {
                ceil(lineHeightDelta * ratio).toInt()
            } else {
                ceil((1f - ratio) * lineHeightDelta).toInt()
            }
            val originDescent = fm.descent
            val bottom = descentOffset + originDescent
            normalDescent = bottom
            val top = bottom - actualLineHeight
            normalAscent = top
            if (trimTop) {
                firstAscent = fm.ascent
            } else {
                firstAscent = top
            }
            lastDescent = if (trimBottom) {
                originDescent
            } else {
                bottom
            }
            ascentDelta = fm.ascent - firstAscent
            descentDelta = lastDescent - originDescent
        }
        // Lines that are neither first nor last get the cached normal ascent and descent.
        fm.ascent = if (spanStartIsFirst) firstAscent else normalAscent
        fm.descent = if (spanEndIsLast) lastDescent else normalDescent
    }
}
