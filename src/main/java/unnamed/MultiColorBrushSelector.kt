/*
 * Acts as an Int callback that, once VipFeatureManager allows the multi-color brush, forwards an
 * action opening the color picker for that index.
 */
package unnamed

import android.content.Context
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

// 封装多彩画笔回调
class MultiColorBrushSelector(
    val context: Context,
    val onSelected: (EditorAction) -> Unit
) : (Int) -> Unit {
    override fun invoke(colorIndex: Int) {
        // A false check stops here, so nothing is sent.
        if (!VipFeatureManager.checkAndPrompt(context, VipFeature.MULTI_COLOR_BRUSH)) return
        onSelected(EditorAction.ColorPickerAction.OpenColorPickerForEdit(colorIndex))
    }
}
