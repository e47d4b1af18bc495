/*
 * Builds modifiers that each remember one source object per density and hand it to kd0, along with
 * the caller's keys and a wrapper around the suspending block. All three variants return that
 * source from the composed block; they differ only in how many keys they pass on.
 */
package unnamed

import androidx.compose.runtime.remember
import java.util.ArrayList
import java.util.Collections

object KeyedModifiers {

    @JvmField
    val sharedSource = r22(de0.a)

    @JvmStatic
    fun keyedWithOne(
        modifier: cm1,
        key: Any?,
        block: suspend h32.() -> Unit
    ): cm1 = lw.a(modifier, u21.a_5) {
        val window = jx.a_4
        val density = tx.e_3.current
        val config = tx.p_2.current
        // Keyed on density only, so a configuration change that keeps the same density keeps the
        // old source.
        val source = remember(density) { iy2(config, density) }
        val effect = ky2(source, block, null)
        kd0.e(source, key, effect)
        source
    }

    @JvmStatic
    fun keyedWithTwo(
        modifier: cm1,
        key1: Any?,
        key2: Any?,
        block: suspend h32.() -> Unit
    ): cm1 = lw.a(modifier, u21.a_5) {
        val window = jx.a_4
        val density = tx.e_3.current
        val config = tx.p_2.current
        val source = remember(density) { iy2(config, density) }
        val effect = my2(source, block, null)
        kd0.c(source, key1, key2, effect)
        source
    }

    @JvmStatic
    fun keyedWithArray(
        modifier: cm1,
        keys: Array<Any?>?,
        block: suspend h32.() -> Unit
    ): cm1 = lw.a(modifier, u21.a_5) {
        val window = jx.a_4
        val density = tx.e_3.current
        val config = tx.p_2.current
        val source = remember(density) { iy2(config, density) }
        // The source always comes first: keys [a, b] give [source, a, b], and null or empty keys
        // give just [source].
        val key = ArrayList<Any?>(2).apply {
            add(source)
            if (!keys.isNullOrEmpty()) {
                ensureCapacity(size + keys.size)
                Collections.addAll(this, *keys)
            }
        }
        val effect = ny2(source, block, null)
        kd0.f(key.toTypedArray(), effect)
        source
    }
}
