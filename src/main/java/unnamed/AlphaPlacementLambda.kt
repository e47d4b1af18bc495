/*
 * Places the content at the origin with the alpha held by the state when placement runs.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class AlphaPlacementLambda(
    val content: Placeable,
    val alpha: AlphaState
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            content.place(0, 0, alpha.alpha.value)
        }
    }
}
