/*
 * Lays out a padded column with two AccountSettingsContent variants, a button and a ConfirmDialog.
 * The button and the dialog share one remembered flag that controls whether the dialog shows.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LogoutScreenContent() {
    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.background).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AccountSettingsContent(true, LogoutAction, DeleteAccountAction)
        // This second variant passes false and a different pair of actions from the first.
        AccountSettingsContent(false, EmptyAction2, ConfirmAction)
        // remember keeps the flag across recompositions. The button sets it to true, the dialog's
        // dismiss sets it to false, and its current value is passed as isShowDialog.
        val showDialog = remember { mutableStateOf(false) }
        Button(onClick = { showDialog.value = true }, content = showConfirmDialogButtonContent)
        ConfirmDialog(
            title = "确认操作",
            text = "确定要退出登录吗？",
            onConfirm = LogoutConfirmAction,
            onDismiss = { showDialog.value = false },
            isShowDialog = showDialog.value
        )
    }
}
