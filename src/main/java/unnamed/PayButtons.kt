/*
 * Holds a Row-scoped composable lambda that shows a fixed payment-confirmation label at 16sp in
 * medium weight.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object PayButtons {
    val payButton: @Composable RowScope.() -> Unit = {
        Text(text = "确认支付", fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
