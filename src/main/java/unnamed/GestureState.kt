/*
 * The three phases a gesture can report: pinch, pan and completed.
 */
package unnamed

enum class GestureState {
    PINCH,
    PAN,
    COMPLETED,
}
