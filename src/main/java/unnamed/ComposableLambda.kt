package unnamed

import androidx.compose.runtime.Composer

class ComposableLambda(
    private val tag: String,
    private val changed: Int
) : (Composer, Int) -> Unit {
    // Runs the tag content again with the stored flags
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is always set on the stored changed flags before the update.
        TagContent.show(ChangedFlags.update(changed or 1), composer, tag)
    }
}
