package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.tool.doodle.presentation.screen.setting.SettingLauncher
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.geometry.Rect

// The home screen's slots that the first commit calls and doesn't hold, in their plainest
// working form: words on buttons, dialogs with their choices. Each sends EditorAction values.

// The page intents: previous, add, next, the count that opens the strip (panel 6), and share, in the inverse of the
// board's colour. The row keeps clear of the quick action button at the bottom start.
@Composable
fun BottomToolbar(state: DoodleState, callback: (EditorAction) -> Unit, color: Int, modifier: Modifier) {
    // Hidden with the pen toolbar in immersive mode
    if (!state.system.toolbarVisible) return
    @Composable
    fun item(text: String, onClick: () -> Unit) =
        Text(text, Modifier.clickable(onClick = onClick).padding(4.dp), Color(color.inv() or 0xFF000000.toInt()), 14.sp)
    @Composable
    fun item(text: String, action: EditorAction) = item(text) { callback(action) }
    Row(modifier.padding(start = 96.dp), Arrangement.spacedBy(4.dp)) {
        // PageIntent.ClearPages goes to the previous page, PageIntent.DuplicatePage to the next (PageEffectHandler)
        item("上一页", EditorAction.PageAction.PreviousPage)
        // Adding a page is for members (MultiPageVipCheck)
        item("加页", MultiPageVipCheck(LocalContext.current, callback))
        item("下一页", EditorAction.PageAction.DuplicatePage)
        item("${state.page.currentPage}/${state.page.totalPages}", EditorAction.PanelAction.TogglePanel(6))
        item("分享", EditorAction.PanelAction.TogglePanel(7))
    }
}

// No layer state or action exists, so the panel has nothing to show.
@Composable
fun LayerPanel(state: DoodleState, callback: (EditorAction) -> Unit, modifier: Modifier) {
}

@Composable
fun ShareDialog(visible: Boolean, link: String?, callback: (EditorAction) -> Unit, withBackground: Boolean) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = { callback(EditorAction.PanelAction.HidePanel(7)) },
        confirmButton = { TextButton({ callback(EditorAction.PanelAction.HidePanel(7)) }) { Text("取消") } },
        title = { Text("分享") },
        text = {
            Column {
                if (link != null) Text(link)
                TextButton({ callback(EditorAction.ShareAction.SelectSharePlatform(SharePlatform.System)) }) { Text("分享") }
                TextButton({ callback(EditorAction.ShareAction.SelectSharePlatform(SharePlatform.SaveToGallery)) }) { Text("保存到相册") }
                // Leaving the background out is for members (SaveWithoutBackgroundVipCheck)
                val context = LocalContext.current
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("保存背景")
                    Switch(withBackground, {
                        if (it) callback(EditorAction.ShareAction.ToggleSaveBackground(true)) else SaveWithoutBackgroundVipCheck(context, callback)()
                    })
                }
            }
        },
    )
}

@Composable
fun NavigationMenu(callback: (EditorAction) -> Unit, onClose: () -> Unit) {
    Column {
        TextButton({ callback(EditorAction.FileAction.NewFile); onClose() }) { Text("新建") }
        TextButton({ callback(EditorAction.FileAction.SaveFile); onClose() }) { Text("保存") }
        TextButton({ callback(EditorAction.FileAction.SaveFileAs); onClose() }) { Text("另存为") }
        // Panel 4 is the file list (ConfigureAction)
        TextButton({ ConfigureAction(callback)(); onClose() }) { Text("文件") }
        val context = LocalContext.current
        TextButton({ SettingLauncher(context)(); onClose() }) { Text("设置") }
        TextButton(onClose) { Text("关闭") }
    }
}

@Composable
fun PenSizeIndicator(
    modifier: Modifier,
    size: Float,
    min: Float,
    max: Float,
    onSizeChange: (Float, Boolean) -> Unit,
    color: Int,
) {
    Card(modifier.width(240.dp)) {
        Text(size.toInt().toString(), color = Color(color))
        Slider(size, { onSizeChange(it, false) }, valueRange = min..max, onValueChangeFinished = { onSizeChange(size, true) })
    }
}

@Composable
fun QuickActionButton(visible: Boolean, onClick: () -> Unit, color: Int, modifier: Modifier) {
    if (!visible) return
    Button(onClick, modifier, colors = ButtonDefaults.buttonColors(contentColor = Color(color))) { Text("隐藏") }
}

// The undo hint, placed under the undo bar's bounds once they are known.
@Composable
fun TipPopup(tip: Boolean, bounds: Rect?, modifier: Modifier) {
    if (!tip || bounds == null) return
    Card(modifier.offset { IntOffset(bounds.left.toInt(), bounds.bottom.toInt()) }) { Text("点击撤销上一笔") }
}

// The board panel: background colour, texture and finger drawing. pencilSize holds the
// background colour (IntEmitter sends ChangeBackgroundColor).
@Composable
fun ThumbnailToolbar(
    pencilSize: Int,
    selectedTexture: TextureType,
    allowFingerDrawing: Boolean,
    onPencilSizeChange: (Int) -> Unit,
    onTextureTypeChange: (TextureType) -> Unit,
    onAllowFingerDrawingChange: (Boolean) -> Unit,
) {
    Card {
        Row {
            for (c in listOf(-1, -14736852, -16777216)) {
                Button({ onPencilSizeChange(c) }, colors = ButtonDefaults.buttonColors(containerColor = Color(c))) {
                    Text(if (c == pencilSize) "✓" else " ")
                }
            }
        }
        Row {
            TextButton(NoneStateCallback(onTextureTypeChange)) { Text(if (selectedTexture == TextureType.NONE) "✓ 无" else "无") }
            TextButton(GridModeSelectAction(onTextureTypeChange)) { Text(if (selectedTexture == TextureType.GRID) "✓ 网格" else "网格") }
        }
        Row {
            Text("手指绘画")
            Switch(allowFingerDrawing, onAllowFingerDrawingChange)
        }
    }
}

// The pen options (panel 3, a second tap on the steel pen): their card content is CardContentLambda. While
// erasing (tool mode 2, a second tap on the eraser) the card offers the eraser's sizes instead.
@Composable
fun ToolOptionsPanel(state: DoodleState, callback: (EditorAction) -> Unit, modifier: Modifier) {
    Card(modifier) {
        if (state.pen.toolMode != 2) {
            CardContentLambda(state, callback, 0)(this)
        } else Row {
            for (size in EraserSize.values()) {
                val onClick = when (size) {
                    EraserSize.EXTRA_SMALL -> ExtraSmallSizeConfigurer(callback)
                    EraserSize.SMALL -> SmallSizeLambda(callback)
                    else -> { { callback(EditorAction.EraserAction.SelectEraserSize(size)) } }
                }
                TextButton(onClick) { Text(if (size == state.eraser.size) "✓${size.dp.toInt()}" else "${size.dp.toInt()}") }
            }
        }
    }
}

// The zoom controls that the settings' "显示控制面板" switch shows: back to 100%, or also back to the start position.
@Composable
fun ScaleControls(visible: Boolean, callback: (EditorAction) -> Unit, modifier: Modifier) {
    if (!visible) return
    Card(modifier) {
        TextButton({ callback(EditorAction.ZoomAction.ResetZoom) }) { Text("1:1") }
        TextButton({ callback(EditorAction.ZoomAction.FitZoom) }) { Text("适应") }
    }
}
