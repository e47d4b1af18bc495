package unnamed

import androidx.compose.ui.geometry.Rect

/** Where the toolbar guide points: the top bar's row (entry) and each step's button. */
data class StageAnchors(
    val entry: Rect?,
    val byStage: Map<HomeSection, Rect>
)
