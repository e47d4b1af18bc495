/*
 * Builds a fresh bx1 from the two stored values on each invocation.
 */
package unnamed

class BoundedFactoryLambda(
    val intValue: Int,
    val floatValue: Float
) : p71<bx1>(0), () -> bx1 {
    override fun invoke(): bx1 = bx1(intValue, floatValue)
}
