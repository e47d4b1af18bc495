/*
 * Wraps a no-argument block in a new lambda that simply calls it.
 */
package unnamed

internal fun NoArgAction(block: () -> Unit): () -> Unit = { block() }
