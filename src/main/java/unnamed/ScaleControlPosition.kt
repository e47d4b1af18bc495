/*
 * An immutable x and y pair for the scale control.
 */
package unnamed

data class ScaleControlPosition(val x: Float, val y: Float)
