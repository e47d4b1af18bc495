/*
 * Turns DialogSettings into up to four independent AlertDialogs and reports each button as an
 * EditorAction through callback. Beyond a local text value and a local checkbox value they hold no
 * state, so a dialog closes only when the caller updates DialogSettings after the action. Several
 * flags set at once show several dialogs.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/**
 * The home screen's dialogs. The clear-screen confirmation asks before the board is cleared and can
 * turn the question off ("不再提示"). The privacy dialog stays until the user agrees. The file-name dialog names
 * the drawing that is saved before a new one starts (the first commit's FileNameDialogContents slots); opening a file over unsaved changes asks first.
 */
@Composable
fun DoodleDialogs(
    dialogs: DialogSettings,
    callback: (EditorAction) -> Unit,
) {
    // The dismiss handler does nothing, so a back press or an outside tap leaves the dialog up;
    // only the agree button sends an action.
    if (dialogs.showPrivacyDialog) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text("隐私政策") },
            text = { Text("请阅读并同意隐私政策后使用") },
            confirmButton = {
                TextButton(onClick = { callback(EditorAction.PrivacyAction.Agreed) }) { Text("同意") }
            },
        )
    }
    val fileName = dialogs.fileNamePrompt
    if (fileName != null) {
        // Keyed on the prompt, so a new suggested name replaces what was typed, while
        // recompositions with the same prompt keep the edits.
        val name = remember(fileName) { mutableStateOf(fileName) }
        // Dismissing and cancelling send the same action, and the typed name is sent only with the
        // save button.
        AlertDialog(
            onDismissRequest = { callback(EditorAction.ConfirmAction.DismissConfirm) },
            title = { Text("保存当前画板") },
            // The slots of FileNameDialogContents; a cleared name is saved under a generated one
            text = {
                OutlinedTextField(
                    name.value, { name.value = it }, singleLine = true, placeholder = placeholderContent,
                    trailingIcon = { if (name.value.isNotEmpty()) IconButton({ name.value = "" }, content = clearIconContent) },
                )
            },
            confirmButton = {
                FilledTonalButton(onClick = { callback(EditorAction.ConfirmAction.ConfirmSaveAndReset(name.value)) }, content = saveContent)
            },
            dismissButton = {
                TextButton(onClick = { callback(EditorAction.ConfirmAction.DismissConfirm) }, content = cancelContent)
            },
        )
    }
    val pending = dialogs.pendingFile
    // Shown only when the flag and a pending file are both set, and the buttons act on the
    // captured file. Declining sends the dismiss action first and then opens the pending file
    // without saving it.
    if (dialogs.showUnsavedDialog && pending != null) {
        AlertDialog(
            onDismissRequest = { callback(EditorAction.FileAction.DismissUnsavedDialog) },
            title = { Text("当前画板未保存") },
            confirmButton = {
                TextButton(onClick = { callback(EditorAction.FileAction.SaveAndThenOpen(pending)) }) { Text("保存") }
            },
            dismissButton = {
                TextButton(onClick = {
                    callback(EditorAction.FileAction.DismissUnsavedDialog)
                    callback(EditorAction.FileAction.OpenFile(pending))
                }) { Text("不保存") }
            },
        )
    }
    if (dialogs.showClearConfirm) {
        // Remembered inside the condition, so the box starts unchecked each time the dialog
        // appears; cancelling discards its value.
        val dontShowAgain = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { callback(EditorAction.ConfirmAction.CancelClear) },
            title = { Text("清空画布") },
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(dontShowAgain.value, { dontShowAgain.value = it })
                    Text("不再提示")
                }
            },
            confirmButton = {
                TextButton(onClick = { callback(EditorAction.ConfirmAction.ConfirmClearWithPreference(dontShowAgain.value)) }) {
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = { callback(EditorAction.ConfirmAction.CancelClear) }) {
                    Text("取消")
                }
            },
        )
    }
}
