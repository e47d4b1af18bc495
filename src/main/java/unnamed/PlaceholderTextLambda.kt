package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 重用 Lambda 表达式的单例对象，避免每次重新分配
 */
object PlaceholderTextLambda {
    /**
     * 占位符文本 Composable 函数
     */
    val Instance: @Composable () -> Unit = {
        Text(
            "请输入文件名",
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        )
    }
}
