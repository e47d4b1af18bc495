/*
 * White point given by chromaticity x and y, which converts to XYZ and compares by exact float
 * value.
 */
package unnamed

class WhitePoint(
    val x: Float, // 色度坐标 x
    val y: Float // 色度坐标 y
) {
    /** 转换为XYZ三刺激值 */
    fun toXyz(): FloatArray {
        // 转换为XYZ时，假定Y=1
        val xyz = FloatArray(3)
        // The values are scaled so that Y is 1: x = 0.25 and y = 0.5 give X = 0.5 and Z = 0.5. A y
        // of 0 produces infinity or NaN.
        xyz[0] = x / y
        xyz[1] = 1.0f
        xyz[2] = (1.0f - x - y) / y
        return xyz
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePoint) return false

        // compareTo counts NaN as equal to NaN, matching hashCode.
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString() = "WhitePoint(x=$x, y=$y)"

}
