/*
 * Bundles a scratch Path, a PathMeasure backed by android.graphics.PathMeasure and a result Path.
 * Each one defaults to a new instance.
 */
package unnamed

import androidx.compose.ui.graphics.AndroidPathMeasure
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

class PathMeasureHolder(
    val tempPath : Path = Path(),
    val pathMeasure: PathMeasure = AndroidPathMeasure(android.graphics.PathMeasure()),
    val resultPath : Path = Path()
)
