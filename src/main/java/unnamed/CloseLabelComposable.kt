/*
 * Draws the Material filled close icon with a content description for accessibility; its operator
 * invoke lets callers write CloseLabelComposable().
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

object CloseLabelComposable {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭"
        )
    }
}
