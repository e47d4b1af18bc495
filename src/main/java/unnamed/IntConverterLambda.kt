/*
 * Identity function on Int that returns its argument unchanged.
 */
package unnamed

val IntStreamReader: (Int) -> Int = {
    it
}
