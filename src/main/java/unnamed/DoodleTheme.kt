package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The home screen's theme: Material 3 with its default colours and type. */
@Composable
fun DoodleTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
