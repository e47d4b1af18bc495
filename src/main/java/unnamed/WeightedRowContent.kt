/*
 * Puts content in a Box that takes a weight-1 share of the row's leftover width but need not fill
 * it; the Box also applies ContentStyles.rowItem and is centred vertically.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun RowScope.WeightedRowContent(
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .weight(1f, fill = false)
            .withStyle(ContentStyles.rowItem)
            .align(Alignment.CenterVertically),
    ) {
        content()
    }
}
