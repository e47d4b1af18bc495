package unnamed

import com.tool.doodle.R

/** The top bar's buttons: drawer, page settings, file list and save. */
enum class NavDrawerButton(val iconRes: Int) {
    NAV_DRAWER_V2(R.drawable.ic_nav_drawer),
    PAGE_SETTING(R.drawable.ic_page_setting),
    FILE(R.drawable.ic_file),
    SAVE(R.drawable.ic_save)
}
