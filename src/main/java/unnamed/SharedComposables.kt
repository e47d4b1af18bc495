/*
 * Holds one shared composable lambda that emits no content.
 */
package unnamed

import androidx.compose.runtime.Composable

object SharedComposables {
    val sharedContent: @Composable () -> Unit = {}
}
