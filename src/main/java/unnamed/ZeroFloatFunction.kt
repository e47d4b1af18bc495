package unnamed

/*
 * Ignores both arguments and returns 0f.
 */
object ZeroFloatFunction : (Float, Float) -> Float {
    /**
     * Stateless singleton, so one instance can be shared wherever a (Float, Float) -> Float is
     * needed.
     */
    override fun invoke(p1: Float, p2: Float): Float = 0f
}
