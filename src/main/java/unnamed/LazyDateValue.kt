/*
 * Returns cachedValue if set. Otherwise it returns a rect at Offset.Zero sized from provider's
 * coordinates, or null without them; nothing is stored between calls.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

class LazyDateValue(val cachedValue: Rect?, val provider: DefaultParentScope) : () -> Rect? {
    override fun invoke(): Rect? {
        return cachedValue ?: run {
            val c: RoundRect? = provider.coordinates()
            if (c != null) {
                val b = SizeConversions.toSize(c.size())
                KeyCodeConverter.rectOf(Offset.Zero, b)
            } else null
        }
    }
}
