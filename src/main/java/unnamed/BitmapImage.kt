/*
 * Exposes a bitmap's height through a() and its width through b().
 */
package unnamed

import android.graphics.Bitmap

internal class BitmapImage(@JvmField val bitmap: Bitmap) : rz0 {
    override fun a(): Int = bitmap.height
    override fun b(): Int = bitmap.width
}
