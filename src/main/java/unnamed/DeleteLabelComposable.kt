/*
 * Draws the fixed delete text within a RowScope, used through with() by DeleteDialogComposables.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object DeleteLabelComposable {
    @Composable

    fun RowScope.invoke() {
        Text(text = "删除")
    }
}
