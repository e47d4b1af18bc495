package unnamed

interface IntrinsicSizeProvider {
    fun getMinWidth(density: DisplayDensity, layoutDirection: LayoutDirectionKind): Int

    /**
     * Heights take no layout direction; only widths depend on it.
     */
    fun getMinHeight(density: DisplayDensity): Int

    fun getMaxWidth(density: DisplayDensity, layoutDirection: LayoutDirectionKind): Int

    fun getMaxHeight(density: DisplayDensity): Int
}
