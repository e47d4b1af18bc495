/*
 * Wraps an int as a SetPenAlpha action for the callback.
 */
package unnamed

class ItemSelectionLambda(private val callback: (EditorAction) -> Unit) : (Int) -> Unit {
    override fun invoke(value: Int) {
        callback.invoke(EditorAction.PenAction.SetPenAlpha(value))
    }
}
