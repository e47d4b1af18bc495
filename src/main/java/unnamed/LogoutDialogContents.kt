/*
 * Holds reusable Compose button bodies. Each is a RowScope lambda that draws a single Text label,
 * so any button that takes a RowScope content parameter can use it directly.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Text("退出登录", fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

/**
 * Uses the muted onSurfaceVariant color at 14sp, which sets this label apart from the
 * primary-colored confirm label.
 */
val deleteAccountButtonContent: @Composable RowScope.() -> Unit = {
    Text("注销账号", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
}

val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text("确定", color = MaterialTheme.colorScheme.primary)
}

val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("取消", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

val showConfirmDialogButtonContent: @Composable RowScope.() -> Unit = { Text("显示确认对话框") }
