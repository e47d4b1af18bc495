/*
 * Byte helpers: rangeEquals compares byteCount bytes of two arrays from given offsets and does no
 * bounds checks of its own, checkOffsetAndCount throws when a slice does not fit in a size, and
 * byteToHex renders one byte as two hex characters.
 */
package unnamed

object ByteUtils {
    val DEFAULT_CODEC = SegmentBuffer.Cursor()
    const val MAGIC_MARKER = -1234567890
    fun rangeEquals(
        aOffset: Int,
        bOffset: Int,
        byteCount: Int,
        a: ByteArray,
        b: ByteArray
    ): Boolean {
        for (i in 0 until byteCount) {
            if (a.get(i + aOffset) != b.get(i + bOffset)) return false
        }
        return true
    }

    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // (offset or byteCount) is negative when either value has its sign bit set, so one
        // comparison rejects both negatives. Testing size - offset avoids overflowing offset +
        // byteCount. Example: size 10, offset 4, byteCount 7 throws because 6 < 7.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
        }
    }


    fun Byte.byteToHex(): String {
        val result = CharArray(2)
        // Masking with 0x0f keeps both indices in 0..15 even though toInt sign-extends. Example:
        // byte -1 becomes -1, and (-1 shr 4) and 0x0f is 15.
        result[0] = AnalyticsTracker.hexDigits[this.toInt() shr 4 and 0x0f]
        result[1] = AnalyticsTracker.hexDigits[this.toInt() and 0x0f]
        return String(result)
    }
}
