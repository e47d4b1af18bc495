/*
 * Declares an interface of single-letter methods that take integer keys, values of several types,
 * effect and factory lambdas or a CompositionLocal, with results typed as ComposerImpl and other
 * types; a nested Empty singleton is also declared.
 */
package unnamed

interface Composer {
    fun A(key: Int): ComposerImpl

    fun B(value: Any?): Boolean

    fun C(value: Int): Boolean

    fun D(value: Any?)

    fun E()

    fun F(): Int

    fun G()

    fun H(value: Long): Boolean

    fun I(): Boolean

    fun <T> J(factory: () -> T)

    fun a(value: Boolean)

    fun b(): Applier<*>

    fun c(): x00

    fun d()

    fun e()

    fun f()

    fun g()

    fun h()

    fun i(): gq2

    fun j(value: Any?)

    fun k(): ComposerImpl.b

    fun l(key: Int, dataKey: Any?)

    fun m(value: Float): Boolean

    fun n(key: Int)

    fun <V, T> o(value: V, block: (T, V) -> Unit)

    fun p(key: CompositionLocal<*>): Any?

    fun q(): Any?

    fun r()

    fun s(): Boolean

    fun t(): RecomposeScopeImpl?

    fun u(value: Any?): Boolean

    fun v(effect: () -> Unit)

    fun w()

    fun x(scope: z82)

    fun y()

    fun z(value: Boolean): Boolean

    /**
     * Stateless singleton whose only behaviour is printing itself as Empty.
     */
    object Empty {
        override fun toString(): String = "Empty"
    }
}
