package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal

/**
 * Passes each [LayoutCoordinates] it receives to [handler] and then to the observer
 * provided by an enclosing modifier, and provides itself to the modifiers inside it.
 */
class ValueObserver(private val handler: (LayoutCoordinates) -> Unit) :
    ModifierLocalConsumer, ModifierLocalProvider<((LayoutCoordinates) -> Unit)?>, (LayoutCoordinates) -> Unit {

    override val key: ProvidableModifierLocal<((LayoutCoordinates) -> Unit)?>
        get() = ModifierLocalValueObserver
    /**
     * Nested modifiers read this instance as their parent, so coordinates travel outward through
     * every enclosing ValueObserver.
     */
    override val value: ValueObserver
        get() = this

    private var parentHandler: ((LayoutCoordinates) -> Unit)? = null

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // Null when no enclosing modifier provides an observer, and then nothing is forwarded.
        val parent = with(scope) { ModifierLocalValueObserver.current }
        if (parent != parentHandler) {
            parentHandler = parent
        }
    }

    private var lastValue: LayoutCoordinates? = null

    /**
     * The own handler runs before the parent's, so inner observers always see the coordinates
     * first.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        lastValue = coordinates
        handler(coordinates)
        parentHandler?.invoke(coordinates)
    }
}
