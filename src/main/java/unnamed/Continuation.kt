package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Contravariant in T, so a continuation accepting a supertype can stand in where a subtype result
 * is delivered.
 */
interface Continuation<in T> {
  /**
   * The context of the coroutine that corresponds to this continuation.
   */
   val context: CoroutineContext

  /**
   * Resumes the execution of the corresponding coroutine passing a successful or failed [result] as the
   * return value of the last suspension point.
   */
   fun resumeWith(result: Result<T>)
}
