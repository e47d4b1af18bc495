/*
 * Draws a triangle over the scope's size. It fills the triangle with fillColor, then outlines it
 * with strokeColor at width density.E0(1).
 */
package unnamed

import kotlin.jvm.internal.Lambda

class TrianglePainter(
    @JvmField val fillColor: Long,
    @JvmField val strokeColor: Long,
    @JvmField val density: f50,
    @JvmField val flipped: Boolean,
) : Lambda<Unit>(1), (fb0) -> Unit {
    override fun invoke(scope: fb0) {
        val path = xe2.j()
        // With cp2.d = 20 and cp2.b = 10, flipped gives (10,0),(20,10),(0,10) and unflipped gives
        // (0,0),(20,0),(10,10).
        if (flipped) {
            path.h(cp2.d(scope.b()) / 2f, 0f)
            path.a(cp2.d(scope.b()), cp2.b(scope.b()))
            path.a(0f, cp2.b(scope.b()))
        } else {
            path.h(0f, 0f)
            path.a(cp2.d(scope.b()), 0f)
            path.a(cp2.d(scope.b()) / 2f, cp2.b(scope.b()))
        }
        // Closing first makes the stroke include the third edge.
        path.close()
        eb0.h(scope, path, fillColor, null, 60)
        val strokeWidth = density.E0(1)
        eb0.h(
            scope, path, strokeColor, qw2(strokeWidth, 0.0f, 0, 0, null, 30), 52
        )
    }
}
