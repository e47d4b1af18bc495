/*
 * Turns off saving the background through callback only when VipFeatureManager.checkAndPrompt
 * approves that feature for context; otherwise nothing is sent.
 */
package unnamed

import android.content.Context
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

class SaveWithoutBackgroundVipCheck(val context: Context, val callback: (ChangeSource) -> Unit) : Function0<Unit> {
    override fun invoke() {
        if (VipFeatureManager.checkAndPrompt(context, VipFeature.SAVE_WITHOUT_BACKGROUND)) {
            callback(EditorAction.ShareAction.ToggleSaveBackground(false))
        }
    }
}
