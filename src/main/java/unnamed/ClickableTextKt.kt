package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Behaves like [ig] but also attaches a click listener that receives the character offset of clicks.
 *
 * @param text The text to be displayed.
 * @param modifier [Modifier] to apply to this layout node.
 * @param style [g53] configuration that will be applied to the whole text.
 * @param softWrap Whether the text should break at soft line breaks.
 * @param overflow How visual overflow should be handled.
 * @param maxLines The maximum number of lines for this text.
 * @param onTextLayout Callback that is called when a layout measure pass is completed. Can be used
 *   to retrieve character position information from a [v43].
 * @param onClick Called when the user clicks on a character. The callback will receive the
 *   character offset of the click relative to the string.
 *
 * For measurement-related parameters, see [ig].
 * @see ig
 */
@Composable
fun ClickableText(
  text: eb,
  modifier: Modifier = Modifier,
  style: g53 = g53.a_4,
  softWrap: Boolean = true,
  overflow: Int = 1,
  maxLines: Int = Int.MAX_VALUE,
  onTextLayout: (v43) -> Unit = NoOpClickHandler,
  onClick: (Int) -> Unit,
) {
  // Holds the latest layout. It stays null until the first layout pass, and taps before that are
  // ignored.
  val layoutResult = remember { mutableStateOf<v43?>(null) }
  val pressIndicator =
    Modifier.pointerInput(onClick) {
      detectTapGestures(onTap = TextOffsetClickListener(layoutResult, onClick))
    }
  ig.d(
    text,
    modifier.then(pressIndicator),
    style,
    {
      // Stored before forwarding, so taps use the same layout the caller receives.
      layoutResult.value = it
      onTextLayout(it)
    },
    overflow,
    softWrap,
    maxLines,
  )
}
