package com.tool.doodle.vip

/** The features that need a VIP membership. */
enum class VipFeature {
    MULTI_PAGE,
    SAVE_WITHOUT_BACKGROUND,
    MULTI_COLOR_BRUSH,
    SHOW_CONTROL_PANEL,
    AUTO_HIDE_TOOLBAR
}
