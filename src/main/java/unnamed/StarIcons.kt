/*
 * Builds a 24 by 24 filled star ImageVector on first access and caches it in a private field, so
 * later reads return the same instance.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object StarIcons {
    private var star: ImageVector? = null
    val starIcon: ImageVector
        get() {
            // Once the vector has been built, it is returned straight from the cache, so the
            // builder below runs only on the first read.
            if (star != null) {
                return star!!
            }
            star = ImageVector.Builder(
                name = "Filled.Star",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // The outline is a single polygon of ten points, and close() joins the last
                    // point back to the starting point.
                    moveTo(12f, 17.270f)
                    lineTo(18.180f, 21.000f)
                    // A relative segment is measured from the previous point, so this one ends at
                    // (16.54, 13.97).
                    lineToRelative(-1.640f, -7.030f)
                    lineTo(22f, 9.240f)
                    lineToRelative(-7.190f, -0.610f)
                    lineTo(12f, 2f)
                    lineTo(9.190f, 8.630f)
                    lineTo(2f, 9.240f)
                    lineToRelative(5.460f, 4.730f)
                    lineTo(5.820f, 21f)
                    close()
                }
            }.build()
            return star!!
        }
}
