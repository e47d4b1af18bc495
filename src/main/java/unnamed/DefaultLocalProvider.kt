/*
 * Supplies ripple defaults from composition: the packed value of the current local content color,
 * and a fixed alpha set.
 */
package unnamed

import androidx.compose.runtime.Composable

object DefaultLocalProvider : RippleStyleProvider {
    @Composable
    override fun getDefaultLong(): Long = ContentColorLocals.localContentColor.current.value

    @Composable
    override fun getDefaultShape(): RippleAlphaSet = DefaultRippleValues.defaultAlpha
}
