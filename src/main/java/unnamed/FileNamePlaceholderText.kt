/*
 * Holds a composable slot that shows a fixed Chinese hint for a file-name field. The text uses the
 * theme text colour at 60% alpha, so it reads as a hint rather than entered text.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object FileNamePlaceholderText {
    val instance: @Composable () -> Unit = {
                                        androidx.compose.material3.Text(
                                            text = "请输入文件名",
                                            color = LocalAppColors.current.textColor.copy(
                                                alpha = 0.6f
                                            )
                                        )
                                    }
}
