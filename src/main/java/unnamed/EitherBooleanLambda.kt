/*
 * Yields true when the state holds true, calling other only when the state is false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class EitherBooleanLambda(@JvmField val state: MutableState<Boolean>, other: () -> Boolean) : Lambda<Boolean>(0),
    () -> Boolean {

    @JvmField
    val other: () -> Boolean = other

    override fun invoke() = state.value || other()
}
