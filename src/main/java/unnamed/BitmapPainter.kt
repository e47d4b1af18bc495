/*
 * Draws a chosen rectangle of an ImageBitmap stretched to the current draw size, and reports that
 * rectangle's size as its intrinsic size. The constructor checks the rectangle once. The apply
 * callbacks store alpha and colorFilter, and each drawImage call receives them along with
 * filterQuality.
 */
package unnamed

import kotlin.math.roundToInt

class BitmapPainter(
    val image: ImageBitmap,
    val srcOffset: IntOffset,
    val srcSize: IntSize,
) : Painter() {
    var colorFilter: ColorFilter? = null

    var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Throws IllegalArgumentException for a negative offset or size, or for a size wider or taller
     * than the image; for a 100x50 image, srcSize 120x40 fails.
     */
    init {
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 && srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width && srcSize.height <= image.height
        )
    }

    val imageSize: IntSize = srcSize

    var alpha: Float = 1.0f

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = imageSize.toSize()

    /**
     * Rounds the draw size to whole pixels, so a 99.6 by 40.4 area draws into 100 by 40.
     */
    override fun DrawScope.onDraw() {
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Leaves out alpha and colorFilter, so painters that differ only in those compare equal;
     * hashCode uses the same four fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else other is BitmapPainter &&
            image == other.image &&
            srcOffset == other.srcOffset &&
            srcSize == other.srcSize &&
            filterQuality == other.filterQuality

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
            "filterQuality=$filterQuality)"
    }
}
