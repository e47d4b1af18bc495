/*
 * Finds the text range spanning about one page before or after an offset, where a page is the
 * height of node's bounds. Both directions snap the far end to a line boundary through
 * getLineEndOffset before calling toOffsetRange. Both return null for empty text, for an offset
 * already at the matching edge, or when node.bounds() throws IllegalStateException.
 */
package unnamed

import android.graphics.Rect
import kotlin.math.roundToInt

class TextNavigator : NavigatorBase() {
    companion object {
        var sInstance: TextNavigator? = null
    }

    private lateinit var layoutResult: TextLayoutResultHolder

    private val mCorners = Rect()

    private lateinit var node: NodeOwner

    override fun getPrecedingWordOffsets(offset: Int): IntArray? {
        if (text.length <= 0) {
            return null
        }
        var actualOffset = offset
        if (actualOffset <= 0) {
            return null
        }
        // Height of the node's bounds, used as the size of one page
        val pageHeight: Int = try {
            val bounds = node.bounds()
            (bounds.bottom - bounds.top).roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        if (actualOffset >= text.length) {
            actualOffset = text.length
        }
        val lineTop = layoutResult.getLineForOffset(actualOffset)
        val top = layoutResult.getLineTop(lineTop) - pageHeight
        val beforeLineTop: Int =
            if (top > 0) layoutResult.getLineForVerticalPosition(top)
            else 0
        val line =
            if (actualOffset == text.length && beforeLineTop < lineTop) beforeLineTop + 1
            else beforeLineTop
        val lineEnd: Int = getLineEndOffset(line, TextDirection.Rtl)
        return toOffsetRange(lineEnd, actualOffset)
    }

    override fun getFollowingWordOffsets(offset: Int): IntArray? {
        if (text.length <= 0) {
            return null
        }
        var actualOffset = offset
        if (actualOffset >= text.length) {
            return null
        }
        val pageHeight: Int = try {
            val bounds = node.bounds()
            (bounds.bottom - bounds.top).roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        if (actualOffset <= 0) {
            actualOffset = 0
        }
        val insertedRow: Int = layoutResult.getLineForOffset(actualOffset)
        val bottom = layoutResult.getLineTop(insertedRow) + pageHeight
        val line =
            if (bottom < layoutResult.getLineTop(layoutResult.multiParagraph.lineCount - 1)) layoutResult.getLineForVerticalPosition(bottom)
            else layoutResult.multiParagraph.lineCount
        val lineEnd = getLineEndOffset(line - 1, TextDirection.Ltr)
        return toOffsetRange(actualOffset, lineEnd + 1)
    }

    /**
     * Returns the line's start offset when dir differs from the paragraph direction at that start,
     * otherwise one less than getLineEnd(line, false).
     */
    private fun getLineEndOffset(line: Int, dir: TextDirection?): Int {
        val lineTop: Int = layoutResult.getLineStart(line)
        val lineEnd: Int
        val rtlLine: Boolean = dir !== layoutResult.getParagraphDirection(lineTop)
        lineEnd = if (rtlLine) {
            layoutResult.getLineStart(line)
        } else {
            layoutResult.getLineEnd(line, false) - 1
        }
        return lineEnd
    }
}
