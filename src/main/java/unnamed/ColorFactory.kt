package unnamed

import androidx.compose.ui.graphics.Color

object ColorFactory {
    fun fromArgb(argb: Long): Color = Color(argb)
}
