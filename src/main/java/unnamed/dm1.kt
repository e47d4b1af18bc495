/*
 * Abstract base that keeps the nr0 passed to its main constructor in field a for subclasses.
 */
package unnamed

abstract class dm1<T>(@JvmField val a: nr0<T>) {

    constructor() : this(throw NullPointerException())
}
