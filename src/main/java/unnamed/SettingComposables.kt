/*
 * Compose pieces for the settings screen that hold no state of their own: every value and callback
 * comes from the caller, and whether something shows depends only on the flags passed in. Rows
 * share a 56 dp height and a title that takes the leftover width, so trailing controls sit at the
 * right edge.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tool.doodle.vip.config.BannerConfig

/** The settings page's rows and dialogs. */
@Composable
fun SettingTopBar(title: String, onBackClick: () -> Unit) {
    // The bar is 56 dp tall with 8 dp side padding, and its back button and title are centred
    // vertically.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button comes before the title, and tapping it only calls onBackClick.
        TextButton(onClick = onBackClick) { Text("返回") }
        Text(title, color = MaterialTheme.colorScheme.onBackground, fontSize = 18.sp)
    }
}

/**
 * The caller's modifier is applied first, then full width, height and padding, so a caller can add
 * to the row but not undo those three.
 */
@Composable
fun SwitchSettingItem(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the title take all the leftover width, which pushes the switch to the
        // row's end.
        Text(title, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp)
        // The switch shows checked exactly as passed in; a toggle only reports the new value, so
        // it changes on screen only once the caller passes the new value back.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * The landscape-lock row: a switch row with a fixed label whose value and callback come straight
 * from the caller.
 */
@Composable
fun PreferenceItem(landscapeLocked: Boolean, onLandscapeLockedChange: (Boolean) -> Unit) {
    SwitchSettingItem("横屏锁定", landscapeLocked, onLandscapeLockedChange)
}

/**
 * Stacks two rows in a column, clear-screen first and then scale panel; each flag is passed on
 * together with its own callback.
 */
@Composable
fun PreferencePairItem(
    clearScreenConfirm: Boolean,
    scaleControlPanelVisible: Boolean,
    onClearScreenConfirmChange: (Boolean) -> Unit,
    onScaleControlPanelVisibleChange: (Boolean) -> Unit
) {
    Column {
        ClearScreenDialog(clearScreenConfirm, onClearScreenConfirmChange)
        ScaleControlPanel(scaleControlPanelVisible, onScaleControlPanelVisibleChange)
    }
}

/**
 * One flat card with no elevation and 12 dp corners, holding one row per item in list order; an
 * empty list gives an empty card.
 */
@Composable
fun SettingMenuGroup(items: List<SettingMenuItem>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Clickable comes before padding, so the whole row, including its padding, responds to
        // taps.
        items.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).clickable(onClick = item.onClick).padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(item.title, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp)
                // The right-hand text is smaller and in a muted colour; an empty string, as the
                // account rows pass, leaves that side blank.
                Text(item.rightText, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            }
        }
    }
}

/** Log out and delete account, shown only to a logged-in user. */
@Composable
fun AccountSettingsContent(isLoggedIn: Boolean, onExit: () -> Unit, onLogout: () -> Unit) {
    // The log-out row calls onExit and the delete-account row calls onLogout; when logged out,
    // nothing is composed at all.
    if (isLoggedIn) {
        SettingMenuGroup(listOf(SettingMenuItem("退出登录", "", onExit), SettingMenuItem("注销账号", "", onLogout)))
    }
}

/**
 * Composes nothing while visible is false. Outside taps, back and cancel all call onDismiss;
 * confirm only calls onConfirm, so the caller must set visible to false itself.
 */
@Composable
fun ConfirmDialog(title: String, message: String, onConfirm: () -> Unit, onDismiss: () -> Unit, visible: Boolean) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = onConfirm) { Text("确定") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
        )
    }
}

/**
 * An inline row rather than a popup: the banner text fills the width and a close button calls
 * onDismiss.
 */
@Composable
fun BannerDialog(config: BannerConfig, onDismiss: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(config.text, modifier = Modifier.weight(1f))
        TextButton(onClick = onDismiss) { Text("关闭") }
    }
}

@Composable
fun UsageGuideContent() {
    // A fixed "no guide yet" message; it takes no parameters.
    Text("暂无使用说明", modifier = Modifier.padding(20.dp), color = MaterialTheme.colorScheme.onBackground)
}
