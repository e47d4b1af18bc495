/*
 * Callbacks an editor uses to get a payload and to convert or map integer offsets.
 */
package unnamed

internal interface EditorCallbacks {
    fun payload(): Any

    fun convert(value: Int): Int

    fun mapOffsetForward(offset: Int): Int

    fun mapOffsetBackward(offset: Int): Int

    fun resolve(value: Int): Int
}
