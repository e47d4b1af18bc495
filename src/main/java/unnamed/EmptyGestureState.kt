/*
 * Single shared gb0 instance that adds no members of its own.
 */
package unnamed

object EmptyGestureState : gb0()
