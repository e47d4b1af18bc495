package unnamed

class SaveRectAction(
    val onAction: Function2<HomeSection, RectangleBounds, Unit>) : (RectangleBounds) -> Unit {
    /**
     * Always tags the bounds with HomeSection.SAVE before passing them to onAction.
     */
    override fun invoke(rect: RectangleBounds): Unit {
        val section = HomeSection.SAVE
        onAction(section, rect)
        return Unit
    }
}
