/*
 * Holds one styled text node's text, spans, colors, size, spacing, offset range and shadow
 * settings, with value equality over all fourteen fields. equals needs the exact same class, so a
 * subclass instance never equals a plain one. hashCode mixes the same fourteen fields, so specs
 * that equals accepts hash alike.
 */
package unnamed

/** 不可变的矢量节点数据模型 */
class StyledTextSpec(
    val text: String,
    val spans: List<StyleSpan>,
    val maxLines: Int,
    val textColor: ColorSource?,
    val fontSize: Float,
    val background: ColorSource?,
    val letterSpacing: Float,
    val lineHeight: Float,
    val startOffset: Int,
    val endOffset: Int,
    val shadowDx: Float,
    val shadowDy: Float,
    val shadowRadius: Float,
    val shadowAlpha: Float
): VectorNode() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check rather than an is check keeps equals symmetric when subclasses
        // exist.
        if (other == null || StyledTextSpec::class.java != other.javaClass) return false
        other as StyledTextSpec

        // Scalar fields are checked first; the spans list, compared element by element, comes
        // last.
        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (fontSize != other.fontSize) return false
        if (background != other.background) return false
        if (letterSpacing != other.letterSpacing) return false
        if (lineHeight != other.lineHeight) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (shadowDx != other.shadowDx) return false
        if (shadowDy != other.shadowDy) return false
        if (shadowRadius != other.shadowRadius) return false
        if (shadowAlpha != other.shadowAlpha) return false
        if (maxLines != other.maxLines) return false
        if (spans != other.spans) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Each step multiplies by 31 and adds the next field: with text hash h and spans hash s
        // this gives 31h + s.
        result = 31 * result + spans.hashCode()
        // A null color contributes 0.
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + lineHeight.hashCode()
        // Int fields are added directly, without hashing.
        result = 31 * result + startOffset
        result = 31 * result + endOffset
        result = 31 * result + shadowDx.hashCode()
        result = 31 * result + shadowDy.hashCode()
        result = 31 * result + shadowRadius.hashCode()
        result = 31 * result + shadowAlpha.hashCode()
        result = 31 * result + maxLines
        return result
    }
}
