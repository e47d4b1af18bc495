/*
 * Contract for a drawable node that is configured with geometry, lighting, layout direction and
 * density, then drawn onto a DrawCanvas and queried for hit testing and text positions; reset and
 * destroy end its use.
 */
package unnamed

interface PainterNode {
    fun setBackgroundColor(color: Long)

    fun setTextColor(color: Long)

    fun attachCallback(key: CallbackKey?, callback: Function1<*, *>?)

    fun drawBackground(cornerRadius: BoundsRect?, coroutineScope: Boolean)

    fun invalidate()

    fun configure(x: Float, y: Float, width: Float, height: Float, surfaceWidth: Float, surfaceHeight: Float, distance: Float, posZ: Float, outerRadius: Float, innerRadius: Float, focalPoint: Long, lightPos: ShaderProvider?, lightCollection: Boolean, tunnelX: Long, tunnelY: Long, mode: Int, layoutDirection: LayoutDirection?, density: Density?)

    fun draw(delegate: DrawCanvas?)

    fun containsPoint(point: Long): Boolean

    fun getOffsetForPosition(position: Long, lastIndex: Boolean): Long

    fun reset()

    fun destroy()

}
