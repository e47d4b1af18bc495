/*
 * Context element that swaps value into threadLocal. r saves the thread's current value, installs
 * value and returns the saved value. Passing that result to B restores the previous value.
 */
package unnamed

internal class ThreadLocalContextElement<T>(value: Int?, threadLocal: ThreadLocal<*>) :
    b63<T> {
    /**
     * Unchecked cast of the Int? argument to T.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val value: T = value as T

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val threadLocal: ThreadLocal<T> = threadLocal as ThreadLocal<T>

    /**
     * The key wraps threadLocal, so b and h match only an equal f63.
     */
    @JvmField
    val key: f63 = f63(threadLocal)

    override fun B(oldState: T) {
        threadLocal.set(oldState)
    }

    override fun <R> S(initial: R, operation: (R, x00.b) -> R): R = operation(initial, this)

    @Suppress("UNCHECKED_CAST")
    override fun <E : x00.b> b(key: x00.c<E>): E? = if (this.key == key) this as E else null

    /**
     * Removing its own key leaves yd0.a; any other key leaves this element.
     */
    override fun h(key: x00.c<*>): x00 = if (this.key == key) yd0.a else this

    override fun i(): x00.c<*> = key

    override fun n0(context: x00): x00 = x00.a.a(this, context)

    override fun r(context: x00): T {
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState
    }

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
