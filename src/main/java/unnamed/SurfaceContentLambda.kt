package unnamed

/**
 * Calls the color item again with the recorded arguments and change flags.
 */
internal class SurfaceContentLambda(
    private val color: Long,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changedFlags are ignored. The recorded flags are reused with bit 0 set and
     * passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ColorItems.ColorItem(
            color,
            selected,
            onClick,
            modifier,
            composer,
            RuntimeHelpers.updateChangedFlags(changed or 1),
            defaults
        )
    }
}
