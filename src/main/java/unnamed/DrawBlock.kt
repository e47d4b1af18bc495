/*
 * Only holds a function that takes a dz; it has no behavior.
 */
package unnamed

internal class DrawBlock(@JvmField val block: (dz) -> Unit)
