/*
 * A callable that sets the held MutableValue to false on every call.
 */
package unnamed

/**
 * 设置值为 false 的操作类
 */
internal class SetFalseAction(
    private val result: MutableValue<Boolean>
) : () -> Unit {
    override fun invoke() {
        result.value = false
    }
}
