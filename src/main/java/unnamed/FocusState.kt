/*
 * Process-wide single toggle: isChecked throws IllegalStateException until setChecked has stored a
 * value.
 */
package unnamed

/**
 * Simple implementation of [ToggleState]
 */
object FocusState : ToggleState {
    private var cachedValue: Boolean? = null

    override val isChecked: Boolean
        get() = checkNotNull(cachedValue)

    override fun setChecked(value: Boolean) {
        cachedValue = value
    }
}
