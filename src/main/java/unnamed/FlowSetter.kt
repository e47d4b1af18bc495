/*
 * A callable that writes each Boolean it receives into the held MutableValue.
 */
package unnamed

class FlowSetter(private val flow: MutableValue<Boolean>) : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            flow.value = value
        }
    }
