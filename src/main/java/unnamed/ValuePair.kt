/*
 * Holds two untyped values, and the no-argument constructor sets both to Placeholder.EMPTY.
 */
package unnamed

class ValuePair(val first: Any?, val second: Any?) {
    constructor() : this(Placeholder.EMPTY, Placeholder.EMPTY)
}
