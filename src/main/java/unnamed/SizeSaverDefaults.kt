@file:JvmName("SizeSaverDefaults")

package unnamed

/** Vector used for an unspecified offset. */
@JvmField
val UnspecifiedSize = ya(Float.NaN, Float.NaN)

/**
 * Saves a size as a two-float vector; unspecified sizes are saved as NaN, NaN.
 */
@JvmField
val SizeSaver = jg3.a(SizeToVector, VectorToSize)

@JvmField
val MinSize = xe2.h(0.01f, 0.01f)

@JvmField
val SizeSpringSpec = ut2<bs1>(bs1(MinSize), 3)
