package unnamed

interface LayoutContext {
    /**
     * size is a packed Long, not a width/height object.
     */
    val size: Long
    val density: DisplayDensity
    val layoutDirection: LayoutDirectionKind
}
