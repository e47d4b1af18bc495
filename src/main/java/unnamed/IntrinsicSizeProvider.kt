/*
 * Reports minimum and maximum intrinsic width and height as integers; the width queries also take
 * the layout direction, while the height queries take only density.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface IntrinsicSizeProvider {
    fun getMinWidth(density: Density, layoutDirection: LayoutDirection): Int

    fun getMinHeight(density: Density): Int

    fun getMaxWidth(density: Density, layoutDirection: LayoutDirection): Int

    fun getMaxHeight(density: Density): Int
}
