/*
 * Builds SaverImpl instances from save and restore lambdas; DefaultSaver passes values through
 * unchanged in both directions.
 */
package unnamed

import androidx.compose.runtime.saveable.SaverScope

object SaverFactory {
    val DefaultSaver: SaverImpl<Any?, Any> = create(
        save = { value -> value },
        restore = { it }
    )

    fun <T, S : Any> create(
        save: SaverScope.(value: T) -> S?,
        restore: (value: S) -> T?
    ): SaverImpl<T, S> {
        return SaverImpl(save, restore)
    }
}
