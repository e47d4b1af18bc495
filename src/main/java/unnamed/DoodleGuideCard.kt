/*
 * Composes the About card from the package manager's data and hands update clicks to the caller.
 * The card holds no state of its own, so updateState alone drives the status widget.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The About card: a back button, the app's name and installed version, and the update row (a click checks for an
 * update; the status widget's button checks again at once).
 */
@Composable
fun DoodleGuideCard(
    onBack: () -> Unit,
    updateState: UpdateState,
    onCheckUpdate: () -> Unit,
    onUpdateAction: () -> Unit,
) {
    val context = LocalContext.current
    // Read on each composition from the installed package; the label below is the application's
    // manifest label.
    val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text(context.applicationInfo.loadLabel(context.packageManager).toString(), fontSize = 20.sp)
        Text("版本 $versionName", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
        // The whole row is the click target, and the text's weight pushes the status widget to the
        // row's end.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onCheckUpdate).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("检查更新", Modifier.weight(1f), fontSize = 16.sp)
            // Its own button calls onUpdateAction, separate from the row's check.
            UpdateStatusAnimation(updateState, onUpdateAction)
        }
    }
}
