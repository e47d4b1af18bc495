/*
 * Stateless singleton extending ReferenceBase, declaring no members of its own.
 */
package unnamed

object ShortcutHolder : ReferenceBase()
