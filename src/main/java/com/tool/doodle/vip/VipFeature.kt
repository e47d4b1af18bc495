package com.tool.doodle.vip

/** The features that only members may use. */
enum class VipFeature {
    SHOW_CONTROL_PANEL,
    AUTO_HIDE_TOOLBAR,
    MULTI_PAGE,
    MULTI_COLOR_BRUSH,
    SAVE_WITHOUT_BACKGROUND,
}
