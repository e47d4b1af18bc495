package unnamed

/** Where the toolbar guide points: the top bar's row (entry) and each step's button. */
data class StageAnchors(
    val entry: RectangleBounds?,
    val byStage: Map<HomeSection, RectangleBounds>
)
