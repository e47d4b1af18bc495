/*
 * An alignment function that ignores the density and both sizes and always returns 0.
 */
package unnamed
import androidx.compose.ui.unit.Density

object ZeroFloatLambda : (Density, Float, Float) -> Float {
    override fun invoke(density: Density, layoutSize: Float, itemSize: Float): Float = 0.0f
}
