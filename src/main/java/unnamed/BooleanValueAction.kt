package unnamed

class BooleanValueAction(
    private val stateValue: go1<Boolean>,
    private val onValueChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Reads the value when invoked, not when constructed, so later changes are passed on.
        val currentValue = stateValue.value
        onValueChange(currentValue)
    }
}
