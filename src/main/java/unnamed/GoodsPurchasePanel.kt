/*
 * A bottom purchase bar: a full-width pay button above an agreement notice, drawn on the sheet
 * background and kept clear of the navigation bar. The caller owns all state. The bar only reads
 * goods, isRenewal and isProcessing, and reports taps through the two callbacks. The button is
 * disabled while processing or when goods is null. Its content switches between a spinner with a
 * processing label and a plan-and-price label.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tool.doodle.http.model.GoodsResp

@Composable
fun purchaseBar(
    goods: GoodsResp?,
    isRenewal: Boolean,
    isProcessing: Boolean,
    onPurchaseClick: () -> Unit,
    onAgreementClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before the insets padding, so the sheet colour also fills the area
    // behind the navigation bar. The 16dp padding then applies inside that inset.
    Column(
        modifier = modifier.fillMaxWidth()
            .background(LocalAppColors.current.sheetBackground)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Button(
            onClick = onPurchaseClick,
            enabled = !isProcessing && goods != null,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalAppColors.current.accent,
                disabledContainerColor = LocalAppColors.current.divider
            ),
            modifier = Modifier.fillMaxWidth().height(50.dp)
        ) {
            // The label below still checks goods for null because isProcessing and goods are
            // independent inputs.
            if (isProcessing) Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Text(
                    text = "支付处理中...",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            else Text(
                text = if (goods == null) "请选择套餐"
                else if (isRenewal) "续费${goods.name} ${goods.getPrice()}"
                else "开通${goods.name} ${goods.getPrice()}",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // 协议
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The clickable modifier covers the whole notice, not only the agreement title, so a
            // tap anywhere on the text calls onAgreementClick.
            Text(
                text = AnnotatedString.Builder().apply {
                    append("注：会员开通后不支持退款，详情查看")
                    // Only the agreement title gets the accent colour. The text before it keeps
                    // the Text colour, textSecondary.
                    val styleIndex = pushStyle(SpanStyle(color = LocalAppColors.current.accent))
                    // The finally block pops the pushed style even if append throws, which keeps
                    // the builder's style stack balanced.
                    try { append("《示例会员协议》") }
                    finally { pop(styleIndex) }
                }.toAnnotatedString(),
                modifier = Modifier.clickable { onAgreementClick() },
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
