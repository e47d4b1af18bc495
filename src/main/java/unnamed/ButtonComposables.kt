/*
 * Two fixed button labels as composable lambdas with a RowScope receiver, so each can be passed
 * straight in as a Material button's content; both use medium font weight.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Composable content for the agree and refuse buttons.
 */
object ButtonComposables {
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "同意", fontWeight = FontWeight.Medium)
    }

    val outlinedButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "拒绝", fontWeight = FontWeight.Medium)
    }
}
