package unnamed

import android.graphics.Typeface
import android.text.Spannable

/**
 * Applies font spans to text.
 *
 * This class handles the application of typeface spans to spannable text using a font resolver.
 * It resolves font families and applies the resulting typefaces to text spans.
 *
 * @property spannable The spannable to apply spans to.
 * @property fontResolver Function to resolve fonts.
 */
class FontSpanApplier(
    private val spannable: Spannable,
    private val fontResolver: (FontFamily?, FontStyle, FontWeight, FontSynthesis) -> Typeface
) : (SpanStyle, Int, Int) -> Unit {
    /**
     * Missing style values fall back to defaults first, so the resolver only ever receives a null
     * family, never a null style, weight or synthesis.
     */
    override fun invoke(spanStyle: SpanStyle, start: Int, end: Int) {
        val fontStyle = spanStyle.fontStyle ?: FontStyle.Normal
        // A missing weight becomes FontWeight(0) and a missing synthesis becomes FontSynthesis(1).
        val fontWeight = FontWeight(spanStyle.fontWeight?.value ?: 0)
        val fontSynthesis = FontSynthesis(spanStyle.fontSynthesis?.value ?: 1)

        val resolvedTypeface = fontResolver(
            spanStyle.fontFamily,
            fontStyle,
            fontWeight,
            fontSynthesis
        )

        val typefaceSpan = FontTypefaceSpan(resolvedTypeface)
        // Exclusive at both ends, so text inserted at start or end does not take on this typeface.
        spannable.setSpan(typefaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
