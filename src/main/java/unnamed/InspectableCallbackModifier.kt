/*
 * A modifier that forwards each global-position callback to the given lambda. Two instances count
 * as equal, and hash alike, when they hold an equal callback.
 */
package unnamed

class InspectableCallbackModifier(
    val callback: (LayoutCoordinates) -> Unit
) : InspectorValueInfo(InspectableValues.noInspectorInfo), GlobalPositionModifier {
    override fun onGloballyPositioned(coordinates: LayoutNodeCoordinates) = callback(coordinates)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val otherModifier = other as? InspectableCallbackModifier ?: return false

        return callback == otherModifier.callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
