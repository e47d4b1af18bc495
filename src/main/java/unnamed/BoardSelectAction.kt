package unnamed

class BoardSelectAction(
    private val index: Int,
    private val onSelect: (Int) -> Unit
) : p71<Unit>(0), () -> Unit {
    /**
     * Passes the index fixed at construction, so each instance selects one board.
     */
    override fun invoke() = onSelect(index)
}
