/*
 * Base type for callbacks that take a Throwable, with an abstract handle method.
 */
package unnamed

abstract class ThrowableCallback : (Throwable) -> Unit {

    abstract fun handle(throwable: Throwable)
}
