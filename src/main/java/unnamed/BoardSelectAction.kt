/*
 * Zero-argument callback that passes its fixed index to onSelect.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class BoardSelectAction(
    private val index: Int,
    private val onSelect: (Int) -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = onSelect(index)
}
