/*
 * Stores a half-precision float as its raw 16 bits and orders values by widening them to Float.
 * floatToHalf packs a Float's sign, exponent and mantissa into 1, 5 and 10 bits, rounding on the
 * first dropped bit; halfToFloat widens them back, and its subnormal path needs denormalOffset,
 * which the companion init sets.
 */
package unnamed

/**
 * 16 位半精度浮点数
 */
@JvmInline
value class Half(val halfValue: Short) : Comparable<Half> {

    /**
     * Ordering follows Float.compareTo on the widened values.
     */
    override fun compareTo(other: Half): Int = halfToFloat(halfValue).compareTo(halfToFloat(other.halfValue))

    companion object {
        // 0.5f 的位模式对应的值，用于换算非规格化数
        private val denormalOffset: Float

        init {
            floatToHalf(1.0f)
            floatToHalf(-1.0f)
            denormalOffset = Float.fromBits(1056964608)
        }

        /** 将 Float 转换为半精度浮点数的位表示 */
        fun floatToHalf(value: Float): Short {
            val bits = value.toRawBits()
            val sign = bits ushr 31
            var exponent = (bits ushr 23) and 0xff
            val mantissa = bits and 0x7fffff
            var outExponent = 31
            var outMantissa = 0
            val out: Int
            if (exponent == 255) {
                // NaN 或无穷大
                if (mantissa != 0) {
                    outMantissa = 512
                }
                out = (sign shl 15) or (outExponent shl 10) or outMantissa
            } else {
                // Rebias from 127 to 15: 1.0f has exponent 127, giving 0 and then 15.
                exponent -= 127
                outExponent = exponent + 15
                if (outExponent >= 31) {
                    // 溢出为无穷大
                    outExponent = 31
                    out = (sign shl 15) or (outExponent shl 10) or outMantissa
                } else if (outExponent <= 0) {
                    // 非规格化数或下溢为 0
                    if (outExponent >= -10) {
                        // Restores the hidden leading 1 and shifts it into subnormal range; 2^-24
                        // has outExponent -9, so 0x800000 shifted by 10 is 0x2000, which becomes
                        // mantissa 1. Below -10 the result is a signed zero.
                        val shifted = (mantissa or 0x800000) shr (1 - outExponent)
                        outMantissa = (if ((shifted and 0x1000) != 0) shifted + 8192 else shifted) shr 13
                    }
                    outExponent = 0
                    out = (sign shl 15) or (outExponent shl 10) or outMantissa
                } else {
                    // Keeps the top 10 mantissa bits; when bit 12 is set the +1 can carry into the
                    // exponent, so 65520f, with exponent 30 and all ones, becomes 0x7C00,
                    // infinity.
                    outMantissa = mantissa shr 13
                    out = if ((mantissa and 0x1000) != 0) {
                        // 舍入进位，可能进到指数位
                        ((outExponent shl 10) or outMantissa) + 1 or (sign shl 15)
                    } else {
                        (sign shl 15) or (outExponent shl 10) or outMantissa
                    }
                }
            }
            return out.toShort()
        }

        /** 将半精度浮点数的位表示转换为 Float */
        fun halfToFloat(half: Short): Float {
            val bits = half.toInt() and 0xffff
            val sign = bits and 0x8000
            var exponent = (bits ushr 10) and 0x1f
            val mantissa = bits and 0x3ff
            val outExponent: Int
            var outMantissa: Int
            if (exponent == 0) {
                if (mantissa != 0) {
                    // 非规格化数
                    val result = Float.fromBits(mantissa + 1056964608) - denormalOffset
                    return if (sign != 0) -result else result
                }
                outExponent = 0
                outMantissa = 0
            } else {
                outMantissa = mantissa shl 13
                if (exponent == 31) {
                    // NaN 或无穷大
                    outMantissa = if (outMantissa != 0) outMantissa or 0x400000 else outMantissa
                    outExponent = 255
                } else {
                    exponent -= 15
                    outExponent = exponent + 127
                }
            }
            // The half's sign sits at bit 15, so shifting it by 16 places it at the float's bit
            // 31.
            return Float.fromBits((outExponent shl 23) or (sign shl 16) or outMantissa)
        }
    }
}
