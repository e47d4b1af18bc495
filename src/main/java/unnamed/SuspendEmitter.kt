/*
 * A functional interface whose single suspending method accepts a value of type T.
 */
package unnamed

fun interface SuspendEmitter<T> {
  suspend fun emit(value: T)
}
