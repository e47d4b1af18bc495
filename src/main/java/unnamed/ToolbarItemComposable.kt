package unnamed

internal class ToolbarItemComposable(
    private val labelRes: Int,
    private val iconRes: Int,
    private val label: String,
    private val description: String,
    private val tag: String,
    private val onClick: () -> Unit,
    private val modifierBits: Int
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, flags: Int) {
        // A masked value of 2 means no input changed; the body is skipped only then, and only when
        // the composer allows skipping.
        if ((flags and 11) != 2 || !composer.isSkipping()) {

            StepHeader(
                labelRes,
                iconRes,
                label,
                description,
                tag,
                onClick,
                composer,
                (modifierBits shl 6) and 0x70000
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
