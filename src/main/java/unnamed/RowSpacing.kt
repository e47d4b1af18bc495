/*
 * Supplies row measure policies built through m30.D from a placement function, a spacing and l10.e
 * of a vertical alignment. Arrangement.Start with c4.a.a_5 returns one shared policy with 0 dp
 * spacing. Any other pair gets a policy built inside the composition, whose placement delegates to
 * the given arrangement's arrange and which uses that arrangement's spacing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

object RowSpacing {
    /**
     * Built once and returned for every Arrangement.Start and c4.a.a_5 pair, so that case builds
     * nothing per call.
     */
    internal val defaultArrangement = m30.D(
        1,
        HorizontalPlacer,
        0.dp,
        l10.e(c4.a.a_5)
    )

    /**
     * Fills outPosition with Arrangement.Start offsets for the child sizes within totalSize,
     * taking layoutDirection into account.
     */
    internal object HorizontalPlacer : (Int, IntArray, LayoutDirection, Density, IntArray) -> Unit {
        override fun invoke(
            totalSize: Int,
            size: IntArray,
            layoutDirection: LayoutDirection,
            density: Density,
            outPosition: IntArray
        ) {
            with(Arrangement.Start) {
                density.arrange(totalSize, size, layoutDirection, outPosition)
            }
        }
    }
    @Composable
    fun rememberRowArrangement(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical
    ): MeasurePolicy {
        return if (horizontalArrangement == Arrangement.Start &&
            verticalAlignment == c4.a.a_5) {
            defaultArrangement
        } else {
            // Keyed on both arguments, so a new policy is built only when either of them changes.
            remember(horizontalArrangement, verticalAlignment) {
                m30.D(
                    1,
                    { totalSize: Int, size: IntArray, layoutDirection: LayoutDirection, density: Density, outPosition: IntArray ->
                        with(horizontalArrangement) {
                            density.arrange(totalSize, size, layoutDirection, outPosition)
                        }
                    },
                    horizontalArrangement.spacing,
                    l10.e(verticalAlignment)
                )
            }
        }
    }
}
