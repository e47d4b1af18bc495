/*
 * Two layout orientations; the empty pager layout info reports Vertical.
 */
package unnamed

public enum class Orientation {
    Vertical,
    Horizontal
}
