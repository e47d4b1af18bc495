/*
 * Holds a single ScrollStateModel as a read-only property.
 */
package unnamed

class ScrollStateHolder(
    val scrollState: ScrollStateModel
)
