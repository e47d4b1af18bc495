/*
 * Holds a composable slot that draws nothing, for callers that need empty content.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object EmptyRippleContent {
    val instance: @Composable () -> Unit = {}
}
