package unnamed

import com.tool.doodle.R

/** The undo bar's icons. */
enum class AppIcon(val resId: Int) {
    REVOKE_V3(R.drawable.ic_icon_revoke_v3),
    RESUME_V3(R.drawable.icon_icon_resume_v3)
}
