package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// The colour dialog's screen facts (ColorPickerDialog)
data class DimenConfig(val screenWidth: Int, val screenHeight: Int, val isTablet: Boolean, val isLandscape: Boolean)

// The colour dialog's sizes for one screen class (ColorPickerDialog)
data class DialogDimens(
    val dialogWidth: Dp,
    val tabHeight: Dp,
    val swatchSize: Dp,
    val buttonHeight: Dp,
    val fontSize: TextUnit,
    val padding: Dp,
    val spacing: Dp,
)
