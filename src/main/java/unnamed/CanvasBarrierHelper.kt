/*
 * Switches a canvas between reorder and inorder barrier mode. From API 29 it delegates to
 * ZDepthToggler; below that it invokes hidden Canvas methods found by reflection. The found
 * methods and the reflectionLoaded flag are shared state, filled on the first pre-29 call and
 * reused on later calls.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object CanvasBarrierHelper {

    private var insertReorderBarrierMethod: Method? = null
    private var reflectionLoaded = false
    private var insertInorderBarrierMethod: Method? = null

    /**
     * Inserts a reorder barrier into [canvas] when [enabled] is true, otherwise an inorder barrier.
     * Below API 29 the hidden Canvas methods are looked up once by reflection.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    fun applyBarrier(canvas: Canvas, enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ZDepthToggler.setZEnabled(canvas, enabled)
        } else {
            // The lookup runs once. reflectionLoaded is set even after a failed lookup, so missing
            // methods stay null and are never retried.
            if (!reflectionLoaded) {
                try {
                    if (Build.VERSION.SDK_INT >= 28) {
                        // On API 28, getDeclaredMethod is itself fetched and invoked reflectively
                        // to find both hidden methods.
                        var getDeclaredMethod = Class::class.java.getDeclaredMethod(
                            "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
                        )
                        insertReorderBarrierMethod = getDeclaredMethod.invoke(
                            Canvas::class.java, "insertReorderBarrier", emptyArray<Class<Any?>>()
                        ) as Method?
                        insertInorderBarrierMethod = getDeclaredMethod.invoke(
                            Canvas::class.java, "insertInorderBarrier", emptyArray<Class<Any?>>()
                        ) as Method?
                    } else {
                        insertReorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                        insertInorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    }
                    // Both methods are non-public, so they are made accessible before they are
                    // invoked.
                    insertReorderBarrierMethod?.isAccessible = true
                    insertInorderBarrierMethod?.isAccessible = true
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                } catch (e: NoSuchMethodException) {
                }
                reflectionLoaded = true
            }
            try {
                // A null method skips the call, and invoke failures are swallowed, so the barrier
                // is then silently not applied.
                if (enabled) {
                    insertReorderBarrierMethod?.invoke(canvas)
                }
                if (!enabled) {
                    insertInorderBarrierMethod?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }
    }
}
