/*
 * Converts a color to Lab by first moving it into the XYZ space, then mixing the three XYZ
 * components through the shared matrix, and finally taking the cube root of each mixed component,
 * while alpha passes through unchanged.
 */
package unnamed

object ColorToLab : (ColorValue) -> Lab {
    override fun invoke(color: ColorValue): Lab {
        val xyz = color.convert(ColorSpaces.xyz)
        val x = xyz.red
        val y = xyz.green
        val z = xyz.blue
        val matrix = ColorSpaceMath.matrix
        // Math.pow with a fractional exponent returns NaN for a negative mixed component.
        return Lab(
            color.alpha,
            Math.pow(
                ColorSpaceMath.component(0, x, y, z, matrix).toDouble(),
                0.33333334f.toDouble()
            ).toFloat(),
            Math.pow(
                ColorSpaceMath.component(1, x, y, z, matrix).toDouble(),
                0.33333334f.toDouble()
            ).toFloat(),
            Math.pow(
                ColorSpaceMath.component(2, x, y, z, matrix).toDouble(),
                0.33333334f.toDouble()
            ).toFloat()
        )
    }
}
