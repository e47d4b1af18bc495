/*
 * Static composition local whose default, from NullProvider, is null.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** 默认值为null的CompositionLocal */
object LazyNullHolder {
    val lazyNullValue = staticCompositionLocalOf(NullProvider)
}
