/*
 * Restart lambda that calls ToolbarAutoHideContent again with the captured arguments and ignores
 * the changed value it receives.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ContentCallWrapper(
    val text: String,
    val viewModel: Int,
    val bottomInsetDp: Int,
    val onDoubleTapToggleFullscreen: () -> Unit,
    val splitSheetState: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags get their lowest bit set before use, so 4 becomes 5 and 5 stays 5.
        ToolbarAutoHideContent(
            text,
            viewModel,
            bottomInsetDp,
            onDoubleTapToggleFullscreen,
            composer,
            updateChangedFlags(
                splitSheetState or 0x00000001
            )
        )
    }
}
