package unnamed

/** The guide state: the pinch/pan guide, the toolbar guide and the undo hint. */
data class GuidanceSettings(
    val loaded: Boolean = false,
    val pinchGuideVisible: Boolean = false,
    val pinchCompleted: Boolean = false,
    val panCompleted: Boolean = false,
    val pinchHasShown: Boolean = false,
    val pinchSkipped: Boolean = false,
    val currentStep: GestureState = GestureState.PINCH,
    val toolbarGuideVisible: Boolean = false,
    val toolbarStep: HomeSection = HomeSection.ENTRY,
    val toolbarHasShown: Boolean = false,
    val toolbarCompleted: Boolean = false,
    val toolbarSkipped: Boolean = false,
    val shouldShowPinchGuide: Boolean = false,
    val undoHintVisible: Boolean = false,
    val undoHintShown: Boolean = false,
    val undoHintPending: Boolean = false
)
