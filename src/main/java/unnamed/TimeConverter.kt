/*
 * Interface converting Longs to Floats two ways and combining two Floats into a Long.
 */
package unnamed

interface TimeConverter {
    fun toFloat(x: Long): Float

    fun combine(a: Float, b: Float): Long

    fun toFloatAlt(x: Long): Float
}
