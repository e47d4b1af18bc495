/*
 * Looks up the item key at a fixed, captured index for each EditorCallbacks given.
 */
package unnamed

internal class ItemAtIndexSelector(public final val index: Int) : Function1<EditorCallbacks, Any> {
    public override operator fun invoke(it: EditorCallbacks): Any {
        return it.getItemKey(index = this.index)
    }
}
