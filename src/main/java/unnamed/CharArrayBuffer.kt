/*
 * Wraps a char array with mutable start, end and length fields.
 */
package unnamed

class CharArrayBuffer(
    var data: CharArray,
    var start: Int,
    var end: Int,
) {
    var length: Int = data.size

    override fun toString(): String {
        return ""
    }
}
