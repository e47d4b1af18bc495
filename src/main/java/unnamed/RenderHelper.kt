/*
 * Each method casts the one shared value to the kind it works on, so a holder must be used only
 * through the methods that match how it was built, or the cast throws. The type code is set by
 * every constructor but read only by clear. The holder from getInstance has type 6 and a null
 * value until attachContext stores a Context.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.tool.doodlesdk.R
import java.util.Stack
import kotlin.math.max

/**
 * Holder whose [value] depends on [type]: a max-heap of ints, a sparse array, a stack,
 * a map, a resource transcoder, a view overlay, an application context or a texture renderer.
 */
public class RenderHelper : Transcoder {
    public var type: Int
    public var value: Any?

    public constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }

    /**
     * Type 0: the passed list itself becomes the heap storage for add and takeMax, so it must
     * start empty or in max-heap order.
     */
    public constructor(list: MutableList<Int>) {
        type = 0
        value = list
    }

    public constructor(size: Int) : this(1, SparseArray<Any?>(size))

    /**
     * this(10) resolves to the Int size constructor, so this gives type 1 with a SparseArray, not
     * a Stack.
     */
    public constructor(unused: Any?) : this(10)

    public constructor(group: ViewGroup) {
        type = 8
        value = group.overlay
    }

    public constructor(resources: Resources) {
        type = 7
        value = resources
    }

    /**
     * Any type code not listed, including 0 and 1, gets an EntryStore; the second Int is ignored.
     */
    public constructor(type: Int, unused: Int) {
        this.type = type
        value = when (type) {
            4 -> HashMap<Any?, Any?>()
            6 -> null
            9 -> TextureRenderer()
            10 -> Stack<Any?>()
            else -> EntryStore()
        }
    }

    public constructor() : this(ArrayList<Int>())

    public companion object {
        @JvmField
        public var instance: RenderHelper? = null

        // Creates the type-6 holder on the first call, or after instance is set back to null, and
        // otherwise returns that same object.
        @JvmStatic
        public fun getInstance(): RenderHelper {
            if (instance == null) {
                instance = RenderHelper(6, 0)
            }
            return instance!!
        }
    }

    public fun attachContext(context: Context) {
        // Checks and creates SharedRegistry.instance while holding the class lock, so concurrent
        // calls here create only one.
        synchronized(SharedRegistry::class.java) {
            if (SharedRegistry.instance == null) {
                SharedRegistry.instance = SharedRegistry()
            }
        }
        value = context.applicationContext
    }

    /**
     * Inserts [item] into the max-heap unless it already sits in the first or last slot.
     */
    @Suppress("UNCHECKED_CAST")
    public fun add(item: Int) {
        val list = value as MutableList<Int>
        // Only the root and the last slot are checked, so a duplicate of an inner element is still
        // added; takeMax removes every copy of the maximum.
        if (list.isNotEmpty()) {
            if (list[0] == item) {
                return
            }
            if (list[list.size - 1] == item) {
                return
            }
        }
        var index = list.size
        list.add(item)
        // sift the new item up towards the root
        while (index > 0) {
            // (index + 1) ushr 1 minus 1 is the parent slot: slot 4 gives 1, slot 2 gives 0.
            // Adding 8 to [9, 5, 7] moves 5 from slot 1 down to slot 3, stops under 9, and gives
            // [9, 8, 7, 5].
            val parent = (index + 1 ushr 1) - 1
            val parentValue = list[parent]
            if (item <= parentValue) {
                break
            }
            list[index] = parentValue
            index = parent
        }
        list[index] = item
    }

    public fun clear() {
        // Type 1 is cleared as a SparseArray, and any other type is cast to Stack.
        when (type) {
            1 -> (value as SparseArray<*>).clear()
            else -> (value as Stack<*>).clear()
        }
    }

    override fun transcode(resource: Resource?, options: TranscodeOptions): Resource? {
        val resources = value as Resources
        return if (resource == null) null else ResourceDrawable(resources, resource)
    }

    /**
     * The value must already be a Context from attachContext; on a type-6 holder before that call
     * it is null and the cast fails.
     */
    public fun readInfo(): String? =
        ContextInfo.read(value as Context, null)

    public fun drawWithTexture(
        canvas: Canvas,
        bitmap: Bitmap?,
        scale: Float,
        offsetX: Float,
        offsetY: Float,
        backgroundColor: Int,
        textureType: Int,
        matrix: Matrix?
    ) {
        if (bitmap == null) {
            return
        }
        // Without a matrix the bitmap is drawn at the origin and no background is filled.
        if (matrix == null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
        } else {
            canvas.save()
            canvas.drawColor(backgroundColor)
            canvas.drawBitmap(bitmap, matrix, null)
            canvas.restore()
        }
        // This cast comes before the type-0 check, so the value must be a TextureRenderer even
        // when no texture is drawn.
        val renderer = value as TextureRenderer
        if (textureType == 0) {
            return
        }
        // translucent dark texture on light backgrounds, translucent light texture otherwise
        val textureColor = if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) 0x1A000000 else 0x1AFFFFFF
        // Tiles are cached per type and color, so each texture type keeps at most one tile for
        // light backgrounds and one for dark backgrounds.
        val key = TextureRenderer.PatternKey(textureType, textureColor)
        val patterns = renderer.patterns
        var pattern = patterns.get(key)
        if (pattern == null) {
            val patternBitmap: Bitmap? = when (textureType) {
                1 -> {
                    // Spacing is at least 12 px; the dot tile is built only when the radius is
                    // positive.
                    val spacing = max(12, Dimens.pixelSize(R.dimen.texture_dot_spacing))
                    val radius = Dimens.pixelSize(R.dimen.texture_dot_radius)
                    if (spacing > 0 && radius > 0) {
                        val dots = Bitmap.createBitmap(spacing, spacing, Bitmap.Config.ARGB_8888)
                        val patternCanvas = Canvas(dots)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = textureColor
                        val center = spacing / 2.0f
                        patternCanvas.drawCircle(center, center, radius.toFloat(), paint)
                        dots
                    } else {
                        null
                    }
                }
                // Lines on the left and top edges tile into a grid of cells that are spacing
                // pixels wide.
                2 -> {
                    val spacing = max(12, Dimens.pixelSize(R.dimen.texture_grid_spacing))
                    val lineWidth = Dimens.pixelSize(R.dimen.texture_line_width)
                    if (spacing > 0) {
                        val grid = Bitmap.createBitmap(spacing, spacing, Bitmap.Config.ARGB_8888)
                        val patternCanvas = Canvas(grid)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = textureColor
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = max(1, lineWidth).toFloat()
                        val size = spacing.toFloat()
                        patternCanvas.drawLine(0.0f, 0.0f, 0.0f, size, paint)
                        patternCanvas.drawLine(0.0f, 0.0f, size, 0.0f, paint)
                        grid
                    } else {
                        null
                    }
                }
                3 -> {
                    val spacing = max(12, Dimens.pixelSize(R.dimen.texture_line_spacing))
                    val lineWidth = Dimens.pixelSize(R.dimen.texture_line_width)
                    if (spacing > 0) {
                        val lines = Bitmap.createBitmap(spacing, spacing, Bitmap.Config.ARGB_8888)
                        val patternCanvas = Canvas(lines)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = textureColor
                        paint.style = Paint.Style.STROKE
                        paint.strokeWidth = max(1, lineWidth).toFloat()
                        patternCanvas.drawLine(0.0f, 0.0f, spacing.toFloat(), 0.0f, paint)
                        lines
                    } else {
                        null
                    }
                }
                else -> null
            }
            // Nothing is cached when no tile is built, so the next call tries again, and this call
            // draws no texture.
            if (patternBitmap != null) {
                pattern = TextureRenderer.Pattern(patternBitmap)
                patterns.put(key, pattern)
            }
        }
        if (pattern == null) {
            return
        }
        val baseScale = max(0.001f, scale)
        val values = renderer.matrixValues
        var matrixScale: Float
        if (matrix != null) {
            matrix.getValues(values)
            // This is the length of the mapped x axis, so rotation keeps the scale: scale 2
            // rotated 90 degrees gives values 0 and 2, hence 2.
            matrixScale = Math.hypot(values[0].toDouble(), values[3].toDouble()).toFloat()
            if (matrixScale <= 0.001f) {
                matrixScale = 1.0f
            }
        } else {
            matrixScale = 1.0f
        }
        // Example: scale 0.5 times matrix scale 0.3 is 0.15, raised to 0.25; 3 times 2 is 6,
        // lowered to 4.
        var patternScale = max(0.001f, baseScale * matrixScale)
        if (patternScale < 0.25f) {
            patternScale = 0.25f
        } else if (patternScale > 4.0f) {
            patternScale = 4.0f
        }
        val tile = pattern.bitmap
        if (tile != null && !tile.isRecycled) {
            val tileWidth = max(1, tile.width)
            // Zero means not loaded yet, so the dimension is read on first use, and again on each
            // call if it resolves to 0.
            if (renderer.minVisualSpacing == 0) {
                renderer.minVisualSpacing = Dimens.pixelSize(R.dimen.texture_min_visual_spacing)
            }
            // keep the tiles from shrinking below the minimum visual spacing
            val minScale = renderer.minVisualSpacing.toFloat() / tileWidth
            // Example: a 24 px minimum over a 12 px tile gives minScale 2, so scale 1 becomes 2;
            // this raise can go past the upper limit of 4.
            if (patternScale < minScale) {
                patternScale = max(minScale, 0.25f)
            }
        }
        var translateX = offsetX
        var translateY = offsetY
        if (matrix != null) {
            matrix.getValues(values)
            // The image matrix's translation is added so the texture moves with the image.
            translateX += values[2]
            translateY += values[5]
        }
        val shaderMatrix = renderer.matrix
        shaderMatrix.reset()
        shaderMatrix.postScale(patternScale, patternScale)
        shaderMatrix.postTranslate(translateX, translateY)
        val shader = pattern.shader
        shader.setLocalMatrix(shaderMatrix)
        val paint = renderer.paint
        paint.shader = shader
        canvas.drawRect(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        // The paint, matrix and values array are reused across calls, so the shader is removed
        // from the paint after the full-canvas fill.
        paint.shader = null
    }

    /**
     * Works only for holders built by the (type, unused) constructor with a type code outside 4,
     * 6, 9 and 10.
     */
    public fun entryStore(): EntryStore =
        value as EntryStore

    /**
     * Removes every copy of the largest item from the max-heap and returns it.
     */
    @Suppress("UNCHECKED_CAST")
    public fun takeMax(): Int {
        val list = value as MutableList<Int>
        // An empty heap is reported through RuntimeErrors.fail before list[0] is read.
        if (list.size <= 0) {
            RuntimeErrors.fail("Set is empty")
        }
        val maxValue = list[0]
        // Repeats while the root still equals the maximum, so all copies are removed; a single
        // element empties the list and ends the loop.
        while (list.isNotEmpty() && list[0] == maxValue) {
            list[0] = list.last()
            list.removeAt(list.size - 1)
            val size = list.size
            val half = list.size ushr 1
            var index = 0
            // sift the moved item down to restore the heap order
            while (index < half) {
                val current = list[index]
                // Children of slot i are 2i + 1 and 2i + 2; the right child is taken only when it
                // is strictly larger than the left.
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = list[left]
                if (right < size) {
                    val rightValue = list[right]
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            list[index] = rightValue
                            list[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) {
                    break
                }
                list[index] = leftValue
                list[left] = current
                index = left
            }
        }
        // Example: [9, 8, 7, 5] moves 5 to the root, drops the last slot, swaps 5 with 8 to give
        // [8, 5, 7], and returns 9.
        return maxValue
    }
}
