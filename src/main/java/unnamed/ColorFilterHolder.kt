/*
 * Holds one Android ColorFilter as an immutable property.
 */
package unnamed

import android.graphics.ColorFilter

class ColorFilterHolder(
    val nativeColorFilter: ColorFilter,
)
