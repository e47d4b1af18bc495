/*
 * Converts both coordinates of a packed offset to pixels using the density, then pushes them,
 * packed into an IntSize, into the selection flow.
 */
package unnamed

class SelectionUpdater(
    private val textLayout: Density,
    private val selectionSink: Flow<IntSize>
) : Function1<PackedOffset, Unit> {

    override fun invoke(
        packedOffset: PackedOffset
    ) {
        val rawValue = packedOffset.packedValue
        val fixLeft = PackedOffset.x(rawValue)
        val pixelLeft = textLayout.toPx(fixLeft)
        val fixRight = PackedOffset.y(rawValue)
        val pixelRight = textLayout.toPx(fixRight)
        selectionSink.update(IntSize(IntSizePacking.pack(pixelLeft, pixelRight)))
    }
}
