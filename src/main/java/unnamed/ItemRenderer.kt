package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ItemRenderer(
    index: Int,
    count: Int,
    curHeight: Long,
    packedValue: Long,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    value: Modifier
) {
    // Passes every argument to PenItem unchanged and in the same order.
    PenItem(index, count, curHeight, packedValue, isSelected, enabled, onClick, value)
}
