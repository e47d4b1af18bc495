/*
 * Wraps three label composables as stored lambdas; the two RowScope ones enter their object with
 * with() so its member extension invoke is in scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object DeleteDialogComposables {

    // Delete button label
    val deleteLabelComposable: @Composable RowScope.() -> Unit = { with(DeleteLabelComposable) { invoke() } }

    // Cancel button label
    val cancelLabelComposable: @Composable RowScope.() -> Unit = { with(CancelTextComposable) { invoke() } }

    // Confirm delete label
    val confirmDeleteLabelComposable: @Composable () -> Unit = { ConfirmDeleteComposable() }
}
