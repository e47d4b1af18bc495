/*
 * Wraps a switch setting that toggles the scale control panel, gating only the switch-on direction
 * behind a VIP feature check.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

/**
 * 缩放控制开关面板
 *
 * @param visible 当前可见性状态
 * @param onScaleControlVisibilityChange 可见性变化回调
 * @param modifier Modifier
 */
@Composable
fun ScaleControlPanel(
    visible: Boolean,
    onScaleControlVisibilityChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    SwitchSettingItem(
        title = "显示控制面板",
        checked = visible,
        onCheckedChange = { isVisible ->
            if (!isVisible || VipFeatureManager.checkAndPrompt(context, VipFeature.SHOW_CONTROL_PANEL)) {
                onScaleControlVisibilityChange(isVisible)
            }
        },
        modifier = modifier
    )
}
