package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** Modifiers shared by the screens. */
object UiModifier

/** A whole screen's modifier: it fills the window. */
fun UiModifier.screenModifier(): Modifier = Modifier.fillMaxSize()
