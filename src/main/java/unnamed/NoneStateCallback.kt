/*
 * Adapts a texture callback into a no-argument function that reports NONE.
 */
package unnamed

class NoneStateCallback(val callback: (TextureType) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(TextureType.NONE)
    }
}
