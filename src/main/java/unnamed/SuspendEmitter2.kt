/*
 * Declares a suspending emit and a non-suspending accept for any value.
 */
package unnamed

interface SuspendEmitter2 {
  suspend fun emit(value: Any?)

  fun accept(value: Any?)
}
