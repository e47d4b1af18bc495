package unnamed

import androidx.compose.runtime.Composable

object PayButtons {
    /**
     * Row content with a fixed label at 16 sp and emphasized weight.
     */
    val payButton: @Composable RowScope.() -> Unit = {
        Text(text = "确认支付", fontSize = 16.sp, fontWeight = FontWeights.emphasized)
    }
}
