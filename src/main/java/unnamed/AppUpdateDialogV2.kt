/*
 * Shows the update prompt for a VersionInfo and a DownloadState. The caller owns both values: the
 * dialog only reflects the state and reports clicks through its three callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.tool.doodle.presentation.screen.about.VersionInfo

/**
 * The update dialog: the new version and its notes, the download progress, and cancel / update buttons.
 */
@Composable
fun AppUpdateDialogV2(
    provider: VersionInfo,
    themeState: DownloadState,
    onCancelClickListener: () -> Unit,
    onDismissListener: () -> Unit,
    onConfirmClickListener: () -> Unit,
) {
    // Back or a tap outside calls onDismissListener, which is separate from the cancel button's
    // callback.
    Dialog(onDismissRequest = onDismissListener) {
        Surface {
            Column(Modifier.padding(20.dp)) {
                // provider.resp supplies the version and the notes; null notes show as empty text.
                Text("发现新版本 ${provider.resp.version}", fontSize = 18.sp)
                Text(provider.resp.describe.orEmpty(), fontSize = 14.sp)
                // Downloading adds a bar and a percentage, Install a completion line, and Failed
                // its error text. Any other state, such as Idle, adds nothing between the notes
                // and the buttons.
                when (themeState) {
                    is DownloadState.Downloading -> {
                        // progressPercent is on a 0–100 scale, and dividing by 100f gives the 0–1
                        // fraction the indicator takes: 45 fills 0.45 of the bar.
                        LinearProgressIndicator(
                            progress = { themeState.progressPercent / 100f },
                            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                        )
                        Text("${themeState.progressPercent}%", fontSize = 12.sp)
                    }
                    is DownloadState.Install -> Text("下载完成，正在安装", fontSize = 12.sp)
                    is DownloadState.Failed -> Text(themeState.error, fontSize = 12.sp)
                    else -> {}
                }
                Row {
                    TextButton(onClick = onCancelClickListener) { Text("取消") }
                    // Update is enabled only while the state equals Idle, so it can't be tapped
                    // during Downloading, Install or Failed. Cancel stays enabled throughout.
                    TextButton(onClick = onConfirmClickListener, enabled = themeState == DownloadState.Idle) { Text("立即更新") }
                }
            }
        }
    }
}
