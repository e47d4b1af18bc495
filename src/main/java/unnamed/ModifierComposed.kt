package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Remembers a [DelegatingModifier] for the current host and points it at [delegate].
 */
fun Modifier.ModifierComposed(delegate: ComposedDelegate): Modifier =
    composed {
        val host = rememberDelegateHost()
        val modifier = remember(host) { DelegatingModifier(host) }
        // This is assigned on every composition, so the remembered modifier follows the latest
        // delegate without being recreated.
        modifier.delegate = delegate
        modifier
    }
