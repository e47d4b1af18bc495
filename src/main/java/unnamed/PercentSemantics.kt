package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Sets the value held by [source] on a fake semantics node.
 */
class FakeNodeSemantics(
    private val source: SemanticsSource
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // source.value is read on each call, not when this object is built.
        receiver.applySemanticsValue(source.value)
    }
}
