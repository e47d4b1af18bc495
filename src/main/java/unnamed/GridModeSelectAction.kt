/*
 * No-argument action that passes TextureType.GRID to the callback.
 */
package unnamed

class GridModeSelectAction(private val callback: (TextureType) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(TextureType.GRID)
    }
}
