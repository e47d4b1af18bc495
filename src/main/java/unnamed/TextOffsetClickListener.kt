package unnamed

import androidx.compose.runtime.MutableState

/** Reports the character offset under a tap position to [onClick], once a layout is known. */
class TextOffsetClickListener(
  private val layoutResult: MutableState<v43?>,
  private val onClick: (Int) -> Unit
) : (bs1) -> Unit {
  override fun invoke(position: bs1) {
    // A tap before the first layout is dropped and no offset is reported.
    layoutResult.value?.let {
      onClick(it.l(position))
    }
  }
}
