/*
 * Contract for a laid-out paragraph of text. Its queries map between character offsets, line
 * indices and coordinates, giving line bounds as Rects and direction results as ResolvedDirection.
 * Two paint methods draw it onto a DrawCanvas, one with a PaintBrush and an alpha, the other with
 * a Long color.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

interface TextParagraph {
    fun getLineLeft(lineIndex: Int): Float

    fun getLine(lineIndex: Int): Rect?

    fun getLines(): List<Rect?>?

    fun getParagraphBox(offset: Int): ResolvedDirection?

    fun getLineRight(lineIndex: Int): Float

    fun getWidth(): Float

    fun getLineTop(lineIndex: Int): Float

    fun getLineBottom(lineIndex: Int): Float

    fun getLineForOffset(offset: Int): Int

    fun getHorizontalPosition(offset: Int, usePrimaryDirection: Boolean): Float

    fun getBoundingBox(offset: Int): ResolvedDirection?

    fun getPathForRange(start: Int, end: Int): ShapePath

    fun getLineForVerticalPosition(vertical: Float): Int

    fun getLineContent(lineIndex: Int): Rect?

    fun getOffsetForRange(index: Int, usePrimaryDirection: Boolean): Int

    fun getOffsetForPoint(position: Long): Int

    fun getLineStart(lineIndex: Int): Int

    fun getHeight(): Float

    fun paintText(delegate: DrawCanvas?, color: PaintBrush?, alpha: Float, drawStyle: DrawingStyle?, textDecoration: TextDecorationStyle?, shadow: ShadowStyle?, blendMode: Int)

    fun paintTextWithColor(delegate: DrawCanvas?, color: Long, drawStyle: DrawingStyle?, textDecoration: TextDecorationStyle?, shadow: ShadowStyle?, blendMode: Int)

    fun getMaxIntrinsicWidth(): Float

    fun getLineBoxIndex(offset: Int): Long

    val density: Float
}
