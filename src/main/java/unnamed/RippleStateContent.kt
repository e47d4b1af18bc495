/*
 * Exposes the empty composable slot as top-level content for ripple-related callers.
 */
package unnamed

import androidx.compose.runtime.Composable

val rippleContent: @Composable () -> Unit = EmptyRippleContent.instance
