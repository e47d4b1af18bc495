package unnamed

import androidx.compose.ui.Modifier

/** The top bar sits on the canvas without a background of its own; its button row has one. */
fun Modifier.drawerBarStyle(): Modifier = this
