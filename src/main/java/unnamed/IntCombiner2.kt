/*
 * Single-method contract that combines two integers into one result.
 */
package unnamed

interface IntCombiner2 {
    fun apply(left: Int, right: Int): Int
}
