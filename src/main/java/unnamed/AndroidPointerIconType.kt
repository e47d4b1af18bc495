/*
 * A Compose pointer icon whose identity is a fixed integer type, so every instance of this class
 * compares equal to the others and hashes to that same value.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIconType : PointerIcon {

    val type: Int = 1008

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AndroidPointerIconType
        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
