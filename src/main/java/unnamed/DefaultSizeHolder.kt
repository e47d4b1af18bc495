/*
 * Holds Color2.defaultValue under the name defaultSize for shared use.
 */
package unnamed

object DefaultSizeHolder {
    val defaultSize = Color2.defaultValue
}
