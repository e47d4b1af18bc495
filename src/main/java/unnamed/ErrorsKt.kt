/*
 * A shared top-level lock object and a helper that always throws UnsupportedOperationException.
 */
package unnamed

val lock = Any()

fun throwUnsupported(): Nothing {
    throw UnsupportedOperationException()
}
