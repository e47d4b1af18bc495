/*
 * Shows a delete confirmation AlertDialog whose message is filled with pageCount. When deleteCount
 * is above 1, the dialog also shows a checkbox row. The checkbox writes into one remembered
 * boolean state. The confirm button reads that state on click and passes it to onConfirm, while
 * cancelling or dismissing calls onDismiss. ConfirmDeleteAction and ToggleDeleteAll are the two
 * small callables that share this state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tool.doodle.R

object DeleteDialogs {
    @Composable
    @JvmStatic
    fun ShowConfirmDialog(
        pageCount: Int,
        deleteCount: Int,
        onConfirm: (Boolean) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Remembered "delete all" checkbox state
        // The state is made once, starting false, and then kept across recompositions.
        val deleteAll = remember { mutableStateOf(false) }
        // The surface color is read during composition and used as the dialog's container color.
        val containerColor = MaterialTheme.colorScheme.surface

        // onDismiss is used both as the dismiss request and as the cancel button's click. The
        // confirm handler is remembered per onConfirm and state pair, so passing a new onConfirm
        // builds a new handler.
        AlertDialog(
            onDismiss,
            confirmButton = {
                val onClick = remember(onConfirm, deleteAll) { ConfirmDeleteAction(deleteAll, onConfirm) }
                TextButton(onClick, content = DeleteDialogComposables.deleteLabelComposable)
            },
            dismissButton = { TextButton(onDismiss, content = DeleteDialogComposables.cancelLabelComposable) },
            title = DeleteDialogComposables.confirmDeleteLabelComposable,
            text = {
                // Column holding the message and, for several pages, the "delete all" row
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // pageCount is passed as the format argument of the confirm message resource.
                    val message = stringResource(R.string.confirm_delete_page, pageCount)
                    Text(message, color = MaterialTheme.colorScheme.onSurface)
                    // The checkbox row appears only when deleteCount is 2 or more. At 0 or 1 only
                    // the message is shown, yet confirm still reports the remembered state.
                    if (deleteCount > 1) {
                        Spacer(Modifier.height(8.dp))
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // The handler is remembered per state object, so the checkbox keeps
                            // the same lambda across recompositions.
                            val onCheckedChange = remember(deleteAll) { ToggleDeleteAll(deleteAll) }
                            // The checked color comes from the theme's primary and the unchecked
                            // color from onSurfaceVariant.
                            Checkbox(
                                deleteAll.value,
                                onCheckedChange,
                                colors = CheckboxDefaults.colors(
                                    MaterialTheme.colorScheme.primary,
                                    MaterialTheme.colorScheme.onSurfaceVariant,
                                ),
                            )
                            val label = stringResource(R.string.delete_all_pages_except_first)
                            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
                        }
                    }
                }
            },
            containerColor = containerColor,
        )
    }
}

/** Confirms with the checkbox's choice: delete all pages but the first, or the one page. */
class ConfirmDeleteAction(private val deleteAll: MutableState<Boolean>, private val onConfirm: (Boolean) -> Unit) : () -> Unit {
    /**
     * The state is read at click time, not when the action is built, so the latest checkbox choice
     * is sent.
     */
    override fun invoke() = onConfirm(deleteAll.value)
}

/**
 * Writes the checkbox's new value into the shared state, and that write recomposes the dialog with
 * the updated check mark.
 */
class ToggleDeleteAll(private val deleteAll: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        deleteAll.value = checked
    }
}
