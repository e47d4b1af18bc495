package unnamed

class EitherBooleanLambda(@JvmField val state: MutableState<Boolean>, other: BooleanSource) : Lambda(0),
    () -> Boolean {

    @JvmField
    val other: () -> Boolean = other

    /**
     * Short-circuits: other is never called while state.value is true.
     */
    override fun invoke() = state.value || other()
}
