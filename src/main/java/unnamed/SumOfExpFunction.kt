/*
 * Returns scale1·rate1·e^(rate1·x) + scale2·rate2·e^(rate2·x), the derivative of a two-term
 * exponential sum; at x = 0 this is scale1·rate1 + scale2·rate2.
 */
package unnamed

import kotlin.math.exp

class SumOfExpFunction(
    private val scale1: Double,
    private val rate1: Double,
    private val scale2: Double,
    private val rate2: Double,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        val value = (input as Number).toDouble()
        val term1 = scale1 * rate1 * exp(rate1 * value)
        val term2 = scale2 * rate2 * exp(rate2 * value)
        return term1 + term2
    }
}
