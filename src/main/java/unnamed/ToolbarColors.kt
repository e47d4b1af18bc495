package unnamed

import androidx.compose.ui.graphics.Color

/** Colours of the home screen's toolbars: a dark bar, light icons, a lighter selection. */
val ToolbarBackgroundColor = Color(0xE62B2E38)
val ToolbarIconColor = Color(0xFFE6E6E6)
val ToolbarSelectedColor = Color(0x33FFFFFF)
