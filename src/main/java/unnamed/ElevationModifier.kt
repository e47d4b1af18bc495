/*
 * Modifier element whose identity is its Swatches state. It folds as a single element, chains
 * through ModifierChain, and compares and hashes by state alone, so two instances with equal state
 * are equal whatever their inspector info.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ElevationModifier(
    enabled: Boolean,
    properties: Swatches.() -> Unit,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), ModifierElement {

    /**
     * enabled and debugging are set before properties runs, so the block can override either.
     */
    val state = Swatches().apply {
        this.enabled = enabled
        this.debugging = false
    }.apply {
        properties()
    }

    override fun then(cm: Modifier): Modifier = ModifierChain.then(this, cm)

    override fun foldIn(initial: Any?, operation: (Any?, Modifier.Element) -> Any?): Any? {
        return operation(initial, this)
    }

    override fun any(pr: (Modifier.Element) -> Boolean): Boolean {
        return ElementPredicates.any(this, pr)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElevationModifier) return false
        return state == other.state
    }

    override fun hashCode(): Int = state.hashCode()

    override val inspectorState get() = state

    companion object {
        @JvmField
        val idCounter = AtomicInteger(0)
    }
}
