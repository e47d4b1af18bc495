/*
 * Holds three Float constants; each integer product is divided by a Float, giving a Float.
 */
package unnamed

object SizeLimits {
    const val MAX_WIDTH = 80 * 100 / 3.2f

    const val MAX_HEIGHT = 60 * 100 / 4f

    const val PADDING = 2 * 100 / 4f
}
