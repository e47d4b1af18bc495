package unnamed

import androidx.compose.ui.layout.Placeable

/** A reusable no-op [Placeable.PlacementScope.() -> Unit]. */
val NoOpGridListener: Placeable.PlacementScope.() -> Unit = { }
