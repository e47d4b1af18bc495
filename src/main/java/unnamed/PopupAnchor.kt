package unnamed

/**
 * Only top placements are defined; there are no bottom anchors.
 */
enum class PopupAnchor {
    TopLeft,
    TopRight,
    TopMiddle
}
