/*
 * Exposes start and end offsets as Floats, plus a selected flag.
 */
package unnamed

interface ProgressState {
    fun getStartOffset() : Float
    fun getEndOffset() : Float
    fun isSelected() : Boolean
}
