/*
 * Shows a color picker as a full-screen Compose dialog whose size follows the current screen.
 * ColorPickerDialog reads the configuration and classifies the device as phone or tablet and as
 * portrait or landscape. It picks a DialogDimens set from that, then lays out a dimmed backdrop, a
 * Surface, the ColorTitle bar and SettingsScreen, passing its callbacks straight through.
 * ConfirmDialog and ColorTitle are stateless rows that only forward clicks to the callbacks they
 * are given.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 颜色预览圆块与取消/确定按钮所在的一行
 */
@Composable
fun ConfirmDialog(
    color: Color,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 48dp swatch keeps its fixed size; after the 12dp gaps, the remaining width is split into
    // three equal parts by the weight-1 spacer and the two weight-1 buttons, so the buttons fill
    // the right two thirds.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(color)
                .border(2.dp, Color.DarkGray.copy(alpha = 0.3f), CircleShape)
        )
        Spacer(Modifier.weight(1f))
        OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
            Text("取消")
        }
        Button(onClick = onConfirm, modifier = Modifier.weight(1f)) {
            Text("确定")
        }
    }
}

/**
 * 颜色选择器对话框，尺寸随屏幕大小与方向变化
 */
@Composable
fun ColorPickerDialog(
    showDialog: Boolean,
    currentTab: ColorPickerTab,
    selectedTabIndex: Int,
    dialogTitle: Int?,
    favoriteColors: List<Int>,
    onTabSwitch: (ColorPickerTab) -> Unit,
    onColorChange: (Int) -> Unit,
    onFavoriteColorClick: (Int) -> Unit,
    onFavoriteColorLongClick: (Int) -> Unit,
    onAddFavorite: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Returning before the remember calls means nothing below is composed while hidden, so config
    // and dimens are computed afresh the next time the dialog is shown.
    if (!showDialog) return

    val configuration = LocalConfiguration.current
    // 最短边 >= 600dp 视为平板
    val config = remember(configuration) {
        // Recomputed only when the Configuration changes, such as on rotation; a 411x891dp phone
        // gives isTablet false because its shorter side is 411, while an 800x1280dp tablet gives
        // true.
        DimenConfig(
            configuration.screenWidthDp,
            configuration.screenHeightDp,
            minOf(configuration.screenWidthDp, configuration.screenHeightDp) >= 600,
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
        )
    }
    // The five cases are tested in order, and only a landscape tablet wider than 840dp gets a
    // fixed 720dp width while the others pass Dp.Unspecified; an 800x600dp landscape tablet fails
    // the 840 test and takes the second branch.
    val dimens = remember(config) {
        val isTablet = config.isTablet
        val isLandscape = config.isLandscape
        if (isTablet && isLandscape && config.screenWidth > 840) {
            DialogDimens(720.dp, 48.dp, 40.dp, 52.dp, 18.sp, 20.dp, 24.dp)
        } else if (isTablet && isLandscape) {
            DialogDimens(Dp.Unspecified, 44.dp, 38.dp, 48.dp, 16.sp, 16.dp, 20.dp)
        } else if (isTablet && !isLandscape) {
            DialogDimens(Dp.Unspecified, 40.dp, 36.dp, 44.dp, 15.sp, 16.dp, 20.dp)
        } else if (!isTablet && isLandscape) {
            DialogDimens(Dp.Unspecified, 32.dp, 32.dp, 38.dp, 13.sp, 12.dp, 14.dp)
        } else {
            DialogDimens(Dp.Unspecified, 36.dp, 36.dp, 42.dp, 14.sp, 16.dp, 18.dp)
        }
    }
    // Repeats the first branch's test, so a width is applied only when dialogWidth holds 720dp,
    // and Dp.Unspecified is never used as a width.
    val isLargeTablet = config.isTablet && config.isLandscape && config.screenWidth > 840

    // With usePlatformDefaultWidth off, the window is not narrowed to the platform default and the
    // backdrop can fill the screen; both a dismiss request and a backdrop tap call onCancel.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // 半透明遮罩，点击空白处取消
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(onClick = onCancel),
            contentAlignment = Alignment.Center,
        ) {
            // Portrait screens get 85% of the height and landscape screens 90%; only the top
            // corners are rounded.
            Surface(
                modifier = Modifier
                    .then(if (isLargeTablet) Modifier.width(dimens.dialogWidth) else Modifier.fillMaxWidth())
                    .fillMaxHeight(if (config.isLandscape) 0.9f else 0.85f)
                    .clickable(enabled = false, onClick = {}),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = MaterialTheme.colorScheme.surface,
            ) {
                Column {
                    ColorTitle(onClose = onCancel)
                    // Arguments are positional, so their order must match SettingsScreen's
                    // parameters; buttonHeight is passed as its raw dp number, so 42.dp on a
                    // portrait phone becomes 42L.
                    SettingsScreen(
                        currentTab, Color(selectedTabIndex), dialogTitle, selectedTabIndex, favoriteColors,
                        SliderSizes(dimens.swatchSize, dimens.tabHeight, dimens.buttonHeight.value.toLong()),
                        ColorPickerConfig(dimens.fontSize, dimens.spacing),
                        onTabSwitch, onColorChange, onFavoriteColorClick, onFavoriteColorLongClick, onAddFavorite, onConfirm, onCancel,
                        Modifier.padding(dimens.padding),
                    )
                }
            }
        }
    }
}

/**
 * 标题栏：“颜色”与关闭按钮
 */
@Composable
fun ColorTitle(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("颜色", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        IconButton(onClick = onClose) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
