/*
 * When invoked, passes the holder's Boolean value, read at that moment, to onChanged.
 */
package unnamed

class StateChangeAction(
  private val state: ValueHolder<Boolean>,
  private val onChanged: (Boolean) -> Unit
) : () -> Unit {
  override operator fun invoke() {
    onChanged(state.value)
  }
}
