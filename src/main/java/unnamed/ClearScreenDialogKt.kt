/*
 * Shows one switch setting row, with a fixed label, bound to show, reporting each toggle through
 * the change callback.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ClearScreenDialog(
    show: Boolean,
    onShowClearScreenConfirmChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    SwitchSettingItem("清屏弹框提醒", show, onShowClearScreenConfirmChange, modifier)
}
