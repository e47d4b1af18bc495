/*
 * Holds a shared key typed to a lambda returning an Offset.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

object MagnifierPositionHolder {
    val magnifierPositionKey =
        CompositionKey<() -> Offset>("MagnifierPositionInRoot", KeyDefaults.default)
}
