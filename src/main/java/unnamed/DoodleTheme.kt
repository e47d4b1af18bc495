package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's colours, read through LocalAppColors.current (also called AppTheme.colors in the code). */
data class AppColors(
    val background: Color = Color(0xFFF7F7F7),
    val topBar: Color = Color.White,
    val sheetBackground: Color = Color.White,
    val textColor: Color = Color(0xFF222222),
    val textPrimary: Color = Color(0xFF222222),
    val textSecondary: Color = Color(0xFF888888),
    val accent: Color = Color(0xFF2F80ED),
    val divider: Color = Color(0xFFE5E5E5),
)

val LocalAppColors = staticCompositionLocalOf { AppColors() }

/** The app's theme (also called AppTheme in the code): Material 3 with the app's colours. */
@Composable
fun DoodleTheme(content: @Composable () -> Unit) {
    val colors = AppColors()
    MaterialTheme(colorScheme = lightColorScheme(primary = colors.accent, background = colors.background)) {
        CompositionLocalProvider(LocalAppColors provides colors, content = content)
    }
}
