package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ConfirmDeleteComposable {
    @Composable
    operator fun invoke() {
        // The style is read from the theme's typography at composition time, so it follows
        // whatever value is provided there.
        val textStyle = MaterialTheme.typography.h6
        Text(
            text = "确认删除",
            fontWeight = FontWeight.Bold,
            style = textStyle
        )
    }
}
