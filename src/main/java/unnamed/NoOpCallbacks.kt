/*
 * Stateless singleton that implements ChangeSource and adds no members of its own.
 */
package unnamed

object NoOpCallbacks : ChangeSource
