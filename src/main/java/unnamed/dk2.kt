/*
 * Abstract base adding four abstract hooks, s, t, u and v, plus w, which does nothing by default.
 */
package unnamed

abstract class dk2 : kotlinx.coroutines.internal.a() {
    open fun w() {}

    abstract fun s()

    abstract fun t(): Any?

    abstract fun u(node: wq<*>)

    abstract fun v(): jz2?
}
