/*
 * Attaches styling spans to a character range of an Android Spannable, and every span goes through
 * setSpanRange with SPAN_EXCLUSIVE_EXCLUSIVE. Colors, font sizes and locales each have their own
 * function. toPixels and applyFontSize read the same unit tag with j53.c and compare it through
 * k53.a against the same two constants. The first constant routes the packed value through
 * density.D0, and the second uses the number from j53.d as a multiplier. Any other tag gives NaN
 * in toPixels and no span in applyFontSize.
 */
package unnamed

import android.os.Build
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan

/**
 * Converts a packed text unit to pixels; em values are scaled by [fontSize].
 */
fun Long.toPixels(
    fontSize: Float,
    density: f50
): Float {
    // The tag is read once and tested against two fixed constants, and anything that matches
    // neither falls through to the default branch.
    val unitType = j53.c(this)
    return when {
        k53.a(unitType, 4294967296L) -> density.D0(this)
        // The second tag multiplies the number held in the packed value by fontSize, so 1.5 with
        // fontSize 16f gives 24f.
        k53.a(unitType, 8589934592L) -> j53.d(this) * fontSize
        else -> Float.NaN
    }
}

fun android.text.Spannable.applyBackgroundColor(
    color: Long,
    startIndex: Int,
    endIndex: Int
) {
    // A color equal to rr.j adds no span, so the range is left without a background span from this
    // call.
    if (color != rr.j) {
        setSpanRange(
            BackgroundColorSpan(t61.p1(color)),
            startIndex,
            endIndex
        )
    }
}

fun android.text.Spannable.applyForegroundColor(
    color: Long,
    startIndex: Int,
    endIndex: Int
) {
    if (color != rr.j) {
        setSpanRange(ForegroundColorSpan(t61.p1(color)), startIndex, endIndex)
    }
}

fun android.text.Spannable.applyFontSize(
    fontSize: Long,
    density: f50,
    startIndex: Int,
    endIndex: Int
) {
    val unitType = j53.c(fontSize)
    when {
        // The first tag gives an AbsoluteSizeSpan sized by density.D0 and then lz2.f. The false
        // argument makes that size pixels rather than dip.
        k53.a(unitType, 4294967296L) -> setSpanRange(
            AbsoluteSizeSpan(lz2.f(density.D0(fontSize)), false),
            startIndex,
            endIndex
        )
        // The second tag gives a RelativeSizeSpan, a proportion of the surrounding size, so
        // density is not consulted.
        k53.a(unitType, 8589934592L) -> setSpanRange(
            RelativeSizeSpan(j53.d(fontSize)),
            startIndex,
            endIndex
        )
        else -> {
            /**
             * Ignore unsupported unit type
             */
        }
    }
}

fun android.text.Spannable.applyLocale(
    localeList: zg1?,
    startIndex: Int,
    endIndex: Int
) {
    if (localeList != null) {
        // From API 24 the whole list becomes one span through ah1.a.a. Older LocaleSpan
        // constructors accept only a single Locale.
        val span = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ah1.a.a(localeList)
        } else {
            // Below API 24 an empty list falls back to v12.a.b().b(). Otherwise only
            // localeList.b() is used.
            val locale = if (localeList.isEmpty()) v12.a.b().b() else localeList.b()
            @Suppress("DEPRECATION")
            LocaleSpan(xe2.w0(locale))
        }
        setSpanRange(
            span,
            startIndex,
            endIndex
        )
    }
}

fun android.text.Spannable.setSpanRange(
    span: Any,
    startIndex: Int,
    endIndex: Int
) {
    // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted exactly at either end of the range is not
    // covered by the span.
    setSpan(
        span,
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}
