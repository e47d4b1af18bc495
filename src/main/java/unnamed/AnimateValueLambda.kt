package unnamed

/** Passes the scope's value and the converted vector to the block. */
class AnimateValueLambda(
    block: rh2.b.a,
    converter: gb3<Any?, Any?>
) : p71<Unit>(1), (sa<*, *>) -> Unit {
    /**
     * Unchecked cast: a mismatched block fails only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    val block: (Any?, Any?) -> Unit = block as (Any?, Any?) -> Unit
    val converter: fb3<Any?, Any?> = converter

    override fun invoke(scope: sa<*, *>) {
        val value = scope.b()
        // The converter's function is applied to scope.a_9, not to the value from b().
        val converted = converter.a().invoke(scope.a_9)
        block(value, converted)
    }
}
