package unnamed

/**
 * Subclasses must supply the combining function through the primary constructor.
 */
abstract class IntCombiner(@JvmField val combine: (Int, Int) -> Int) {
    // Always fails: no combining function is supplied.
    constructor() : this(throw NullPointerException())
}
