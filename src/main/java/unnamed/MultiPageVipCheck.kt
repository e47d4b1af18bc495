/*
 * Adds a page through callback only when VipFeatureManager.checkAndPrompt approves multi-page for
 * context; otherwise nothing is sent.
 */
package unnamed

import android.content.Context
import com.tool.doodle.vip.VipFeature
import com.tool.doodle.vip.VipFeatureManager

class MultiPageVipCheck(val context: Context, val callback: (ChangeSource) -> Unit) : Function0<Unit> {
    override fun invoke() {
        if (VipFeatureManager.checkAndPrompt(context, VipFeature.MULTI_PAGE)) {
            callback(EditorAction.PageAction.AddPage)
        }
    }
}
