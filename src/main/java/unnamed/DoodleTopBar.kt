/*
 * Shared Compose pieces for screen chrome: a fixed-height bar, and a spinner that LoadingDialog
 * wraps in a modal box. All of them read their colours from LocalAppColors, so outside DoodleTheme
 * they use the default AppColors.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/** The screens' top bar (also called AppTopBar and SettingTopBar in the code): back button, title, actions. */
@Composable
fun DoodleTopBar(
    title: String,
    onBackClick: () -> Unit = {},
    backgroundColor: Color = LocalAppColors.current.topBar,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The bar is 48 dp high and fills the width; the back button always shows and does nothing by
    // default.
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp).background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onBackClick) { Text("返回", color = LocalAppColors.current.textPrimary) }
        // Weight 1 lets the title take the free space, which pushes the actions to the end.
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
        actions()
    }
}

/** A centred spinner with its text. */
@Composable
fun LoadingIndicator(text: String) {
    // Fills its parent and centres the column, so where the spinner lands depends on the parent's
    // size.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Text(text, modifier = Modifier.padding(top = 8.dp), color = LocalAppColors.current.textSecondary)
        }
    }
}

/** A modal spinner with its message, shown while a request runs. */
@Composable
fun LoadingDialog(message: String) {
    // The empty dismiss handler means back presses and outside taps do not close it, so the caller
    // must remove it from composition.
    Dialog(onDismissRequest = {}) {
        // A fixed 160 dp square; the indicator fills it and centres there.
        Box(Modifier.size(160.dp).background(LocalAppColors.current.sheetBackground)) {
            LoadingIndicator(message)
        }
    }
}
