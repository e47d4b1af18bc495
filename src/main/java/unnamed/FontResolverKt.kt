package unnamed

import android.content.Context
import android.os.Build

/**
 * Adds the system font weight adjustment to the resolver. It is 0 below Android 12, so weights
 * stay unchanged there.
 */
fun createFontFamilyResolver(context: Context): np0 {
    val fontLoader = sp3(context)
    // The font weight adjustment setting only exists from Android 12 (API 31)
    val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.resources.configuration.fontWeightAdjustment
    } else {
        0
    }
    return np0(
        fontLoader,
        b7(fontWeightAdjustment),
    )
}
