/*
 * Draws a group of vector nodes. On each draw it rebuilds its transform matrix when matrixDirty is
 * set and its clip display list when nodesDirty is set. It then saves the canvas, applies the
 * matrix and clip, draws every child with the same DrawScope, and restores the canvas. The matrix,
 * builder and display list are kept and reused across draws, and the owner setter and
 * removeChildren keep each child's owner in step with the group.
 */
package unnamed

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class VGroup : VNode() {

    val children = ArrayList<VNode>()

    override fun draw(drawScope: DrawScope) {
        // The steps run in order: translate to the pivot plus translation, rotate, scale, then
        // translate back by the pivot, so rotation and scaling happen about the pivot point.
        if (matrixDirty) {
            val m = matrix?.also { Matrix.reset(it) }
                ?: Matrix.create().also { matrix = it }

            val centerX = pivotX + translationX
            val centerY = pivotY + translationY
            Matrix.translate(m, centerX, centerY)

            val rad = rotation * PI / 180.0

            val cos = cos(rad).toFloat()
            val sin = sin(rad).toFloat()

            // Post-multiplies the first two columns (indices 0..3 and 4..7) by a rotation. For
            // rotation 90, cos is about 0 and sin is 1, so the new first column is the old second
            // column and the new second column is the old first one negated.
            val m00 = (m[0] * cos + m[4] * sin)
            val m01 = (m[0] * -sin + m[4] * cos)
            val m10 = (m[1] * cos + m[5] * sin)
            val m11 = (m[1] * -sin + m[5] * cos)
            val m20 = (m[2] * cos + m[6] * sin)
            val m21 = (m[2] * -sin + m[6] * cos)
            val m30 = (m[3] * cos + m[7] * sin)
            val m31 = (m[3] * -sin + m[7] * cos)

            m[0] = m00
            m[1] = m10
            m[2] = m20
            m[3] = m30
            m[4] = m01
            m[5] = m11
            m[6] = m21
            m[7] = m31

            // Scales the first column by scaleX and the second by scaleY; the third column keeps
            // its values.
            m[0] = m[0] * scaleX

            m[1] = m[1] * scaleX

            m[2] = m[2] * scaleX

            m[3] = m[3] * scaleX

            m[4] = m[4] * scaleY

            m[5] = m[5] * scaleY

            m[6] = m[6] * scaleY

            m[7] = m[7] * scaleY

            m[8] = m[8] * 1F

            m[9] = m[9] * 1F

            m[10] = m[10] * 1F

            m[11] = m[11] * 1F

            Matrix.translate(m, -pivotX, -pivotY)

            matrixDirty = false
        }


        if (nodesDirty) {
            if (nodes.isNotEmpty()) {
                // Reuses the builder and display list from earlier draws after clearing them. When
                // nodes is empty, nothing is rebuilt and any earlier list stays.
                val builder = displayListBuilder?.also { it.nodes.clear() }
                    ?: DisplayListBuilder().also { displayListBuilder = it }
                val list = displayList?.apply { reset() }
                    ?: createDisplayList().also { displayList = it }
                builder.nodes.addAll(nodes)
                builder.build(list)
            }
            nodesDirty = false
        }

        val scope = drawScope.drawContext
        val count = scope.size
        scope.canvas.save()

        val canvas = scope.transform

        matrix?.let(canvas::transform)

        // Clips only while nodes is non-empty, so a list left from earlier nodes is not applied.
        displayList?.let {
            if (nodes.isNotEmpty()) {
                canvas.clipPath(it, 1)
            }
        }

        children.forEach {
            it.draw(drawScope)
        }

        // Restoring the canvas and resetting the size undo the transform, the clip and any size
        // change made by children, so the caller continues from its own state.
        scope.canvas.restore()
        scope.size = count
    }

    fun removeChildren(index: Int, count: Int) {
        // Removes at the same index each time because later children shift down. With [a, b, c,
        // d], removeChildren(1, 2) drops b and then c; counts that run past the end are ignored.
        repeat(count) {
            if (index < children.size) {
                children[index].owner = null
                children.removeAt(index)
            }
        }
        invalidate()
    }

    override fun toString(): String = buildString {

        append("VGroup: ")
        append(name)
        repeat(children.size) { pos ->
            val next = children[pos]
            append("\t")
            append(next.toString())
            append("\n")
        }

    }

    /**
     * Changing these transform fields does not set matrixDirty, and the matrix is rebuilt only
     * while that flag is true.
     */
    var pivotX = 0F

    var pivotY = 0F

    var scaleX = 1F

    var scaleY = 1F

    var rotation = 0F

    var translationX = 0F

    var translationY = 0F

    /**
     * Setting owner also passes the same value to every current child.
     */
    override var owner: (() -> Unit)? = null
        set(value) {
            field = value
            children.forEach { it.owner = field }
        }

    var matrixDirty = true

    var matrix: FloatArray? = null

    var nodesDirty = true

    var nodes: List<PathNode> = emptyList()

    var displayListBuilder: DisplayListBuilder? = null

    var displayList: DisplayList? = null

    var name: String = ""


}
