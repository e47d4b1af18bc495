/*
 * Wraps composable content so that invoking it runs the content inside a CompositionLocalProvider
 * that binds DefaultContentProvider to the given ContentHost.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class ComposableContentLambda(
    private val localProvider: ContentHost, // CompositionLocalProvider 的值
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // 提供 CompositionLocal 并调用内容函数
        CompositionLocalProvider(
            DefaultContentProvider provides localProvider,
            content = content
        )
    }
}
