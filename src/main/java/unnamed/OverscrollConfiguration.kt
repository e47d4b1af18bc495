/*
 * Holds a fixed glow color and all-zero padding for overscroll drawing, with equality and hashing
 * over both fields.
 */
package unnamed

class OverscrollConfiguration {
    val glowColor: ColorValue = ComposeUtils.color(4284900966L)

    val drawPadding: PaddingValues = FixedPaddingValues(0f, 0f, 0f, 0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals this class.
        if (javaClass != other?.javaClass) return false

        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        // Field hashes are combined with the usual multiplier of 31.
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=${glowColor}, drawPadding=${drawPadding})"
    }
}
