package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 重用 Lambda 表达式的单例对象，避免每次重新分配
 */
object ConfirmButtonLambda {
    /**
     * 确认按钮内容
     */
    val Instance: @Composable RowScope.() -> Unit = {
        Text("确认")
    }
}
