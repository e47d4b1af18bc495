/*
 * Contract for density-dependent fling math: a deceleration for a velocity, a spline and a
 * duration.
 */
package unnamed

import androidx.compose.ui.unit.Density

interface ScrollPhysics {
    fun computeDeceleration(velocity: Float, density: Density): Float

    fun computeSpline(density: Density): FlingSpline

    fun computeDuration(density: Density): Float
}
