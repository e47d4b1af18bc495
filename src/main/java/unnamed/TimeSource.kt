/*
 * Base for time-driven updaters. source_get reads source.a(), or 0 when source is null.
 */
package unnamed

public abstract class TimeSource {
    @JvmField
    var source: c81? = null
    val source_get: Long get() = source?.a() ?: 0L

    abstract fun reset()
    abstract fun onUpdate(old: r22?, current: s22, time: Long)
}
