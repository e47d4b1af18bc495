/*
 * Stores the close icon and two RowScope labels as lambdas; the icon object has an operator invoke
 * and is called directly, while the others need with().
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

object DialogButtonComposables {

    // Close button icon
    val closeLabelComposable: @Composable () -> Unit = { CloseLabelComposable() }

    // Cancel button label
    val cancelLabelComposable: @Composable RowScope.() -> Unit = { with(CancelLabelComposable) { invoke() } }

    // Confirm button label
    val confirmLabelComposable: @Composable RowScope.() -> Unit = { with(ConfirmLabelComposable) { invoke() } }
}
