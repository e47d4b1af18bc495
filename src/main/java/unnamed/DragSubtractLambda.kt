/*
 * Drag callback that subtracts each delta from a shared offset, then reports the new offset.
 */
package unnamed

class DragSubtractLambda(@JvmField val offset: FloatHolder, @JvmField val onDrag: (Float) -> Unit) : Lambda(1),
    (Float) -> Unit {

    override fun invoke(delta: Float) {
        offset.value -= delta
        onDrag(offset.value)
    }
}
