package unnamed

class ExtraSmallSizeConfigurer(val block: (ChangeSource) -> Unit) : Function0<Unit> {
    override fun invoke() {
        // Each call selects the extra-small eraser size, with no VIP check.
        block(ChangeSource.EraserAction.SelectEraserSize(EraserSize.EXTRA_SMALL))
    }
}
