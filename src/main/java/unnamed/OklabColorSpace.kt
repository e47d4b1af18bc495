/*
 * Converts colors between XYZ and Oklab. The forward path (a, h) applies xyzToOklabMatrix, takes a
 * signed cube root of each component, then applies lmsRootToOklabMatrix. The reverse path (e, f,
 * g) runs tp3.z on the inputs, applies oklabToLmsRootMatrix, cubes each value, then applies
 * lmsToXyzMatrix. Both reverse matrices come from ms.d over the forward ones, so editing a forward
 * table changes its partner.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

class OklabColorSpace : ls("Oklab", xr.c, 17) {

    companion object {
        @JvmField
        val xyzToOklabMatrix: FloatArray = ms.e(
            floatArrayOf(
                0.8189330101f, 0.0329845436f, 0.0482003018f,
                0.3618667424f, 0.9293118715f, 0.2643662691f,
                -0.1288597137f, 0.0361456387f, 0.6338516962f
            ),
            ms.b(
                m3.a.a_5,
                floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
            )
        )

        @JvmField
        val lmsRootToOklabMatrix: FloatArray = floatArrayOf(
            0.2104542553f, 1.9779984951f, 0.0259040371f,
            0.7936177850f, -2.4285922050f, 0.7827717662f,
            -0.0040720468f, 0.4505937099f, -0.8086757660f
        )

        /**
         * Companion fields initialize in declaration order, so this must stay after
         * xyzToOklabMatrix or it would read null.
         */
        @JvmField
        val lmsToXyzMatrix: FloatArray = ms.d(xyzToOklabMatrix)

        @JvmField
        val oklabToLmsRootMatrix: FloatArray = ms.d(lmsRootToOklabMatrix)
    }

    /**
     * Works in place: fs is overwritten and the same array is returned.
     */
    override fun a(fs: FloatArray): FloatArray {
        ms.g(xyzToOklabMatrix, fs)

        // pow on a negative base with a fractional exponent gives NaN, so the magnitude is rooted
        // and the sign restored: -8 gives -1 * 2 = -2, and 0 stays 0.
        val x = fs[0].sign * abs(fs[0]).pow(0.33333334f)
        val y = fs[1].sign * abs(fs[1]).pow(0.33333334f)
        val z = fs[2].sign * abs(fs[2]).pow(0.33333334f)

        fs[0] = x
        fs[1] = y
        fs[2] = z

        ms.g(lmsRootToOklabMatrix, fs)

        return fs
    }

    /**
     * b and c give 1/0 for component 0 and 0.5/-0.5 otherwise, the same bounds that e, f and g
     * pass to tp3.z.
     */
    override fun b(i: Int): Float = when (i) {
        0 -> 1.0f
        else -> 0.5f
    }

    override fun c(i: Int): Float = when (i) {
        0 -> 0.0f
        else -> -0.5f
    }

    override fun e(f: Float, f2: Float, f3: Float): Long {
        val l = tp3.z(f, 0.0f, 1.0f)
        val m = tp3.z(f2, -0.5f, 0.5f)
        val s = tp3.z(f3, -0.5f, 0.5f)

        val lmsRootMatrix = oklabToLmsRootMatrix

        val lmx = ms.h(l, m, s, lmsRootMatrix)
        val lmy = ms.i(l, m, s, lmsRootMatrix)
        val lmz = ms.j(l, m, s, lmsRootMatrix)

        // Cubing keeps the sign, so -2 returns to -8, undoing the signed cube root.
        val lmsX = lmx * lmx * lmx
        val lmsY = lmy * lmy * lmy
        val lmsZ = lmz * lmz * lmz

        val toXyzMatrix = lmsToXyzMatrix

        val xFinal = ms.h(lmsX, lmsY, lmsZ, toXyzMatrix)
        val yFinal = ms.i(lmsX, lmsY, lmsZ, toXyzMatrix)

        // The mask drops toLong's sign extension: -1.0f has bits 0xBF800000, which would otherwise
        // become 0xFFFFFFFFBF800000 and overwrite xFinal's high half.
        return (xFinal.toBits().toLong() shl 32) or (yFinal.toBits().toLong() and 0xffffffffL)
    }

    override fun f(fs: FloatArray): FloatArray {
        val l = tp3.z(fs[0], 0.0f, 1.0f)
        val m = tp3.z(fs[1], -0.5f, 0.5f)
        val s = tp3.z(fs[2], -0.5f, 0.5f)

        fs[0] = l
        fs[1] = m
        fs[2] = s

        ms.g(oklabToLmsRootMatrix, fs)

        fs[0] = fs[0] * fs[0] * fs[0]
        fs[1] = fs[1] * fs[1] * fs[1]
        fs[2] = fs[2] * fs[2] * fs[2]

        ms.g(lmsToXyzMatrix, fs)

        return fs
    }

    /**
     * Same steps as e, but returns the ms.j result, which e never computes.
     */
    override fun g(f: Float, f2: Float, f3: Float): Float {
        val l = tp3.z(f, 0.0f, 1.0f)
        val m = tp3.z(f2, -0.5f, 0.5f)
        val s = tp3.z(f3, -0.5f, 0.5f)

        val lmsRootMatrix = oklabToLmsRootMatrix

        val lmx = ms.h(l, m, s, lmsRootMatrix)
        val lmy = ms.i(l, m, s, lmsRootMatrix)
        val lmz = ms.j(l, m, s, lmsRootMatrix)

        val lmsX = lmx * lmx * lmx
        val lmsY = lmy * lmy * lmy
        val lmsZ = lmz * lmz * lmz

        return ms.j(lmsX, lmsY, lmsZ, lmsToXyzMatrix)
    }

    /**
     * Forward path of a on separate floats, leaving no array changed; the three results, f4 and
     * colorSpace go to t61.b.
     */
    override fun h(f: Float, f2: Float, f3: Float, f4: Float, colorSpace: ls): Long {
        val xyzMatrix = xyzToOklabMatrix
        val lmsRootX = ms.h(f, f2, f3, xyzMatrix)
        val lmsRootY = ms.i(f, f2, f3, xyzMatrix)
        val lmsRootZ = ms.j(f, f2, f3, xyzMatrix)

        val lms_x = lmsRootX.sign * abs(lmsRootX).pow(0.33333334f)
        val lms_y = lmsRootY.sign * abs(lmsRootY).pow(0.33333334f)
        val lms_z = lmsRootZ.sign * abs(lmsRootZ).pow(0.33333334f)

        val lmsRootMatrix = lmsRootToOklabMatrix

        return t61.b(
            ms.h(lms_x, lms_y, lms_z, lmsRootMatrix),
            ms.i(lms_x, lms_y, lms_z, lmsRootMatrix),
            ms.j(lms_x, lms_y, lms_z, lmsRootMatrix),
            f4,
            colorSpace
        )
    }
}
