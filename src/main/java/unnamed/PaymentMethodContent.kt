/*
 * Builds the payment sheet body: a bold heading, a goods card once goodsResp has loaded, two
 * payment options and a pay button. No selection state is kept here. The WeChat option reports
 * true through onMethodSelected and the Alipay option reports false. wechatAvailable goes to the
 * WeChat option and its negation to the Alipay option, so exactly one of them gets true. The
 * caller must feed the chosen method back in.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tool.doodle.R
import com.tool.doodle.http.model.GoodsResp

/**
 * 支付方式内容
 */
@Composable
fun PaymentMethodContent(
    goodsResp: GoodsResp?,
    wechatAvailable: Boolean,
    onMethodSelected: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    showDetails: Boolean
) {
    // The bottom navigation-bar inset pads the column, so the pay button and the trailing spacer
    // sit above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
    ) {
        Text(
            "选择支付方式",
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // Without goodsResp the card is left out entirely, and the content below moves up until
        // the goods arrive.
        if (goodsResp != null) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                // showDetails is passed straight through to GoodsInfoContent.
                GoodsInfoContent(goodsResp, showDetails)
            }
        }
        // 支付方式标题
        Text(
            "支付方式",
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // 微信支付选项
        PaymentOption(R.drawable.ic_icon_wx_pay, "微信支付", wechatAvailable, { onMethodSelected(true) })
        // The next option receives !wechatAvailable. For example, wechatAvailable = false gives
        // the WeChat option false and the Alipay option true.
        Spacer(modifier = Modifier.height(12.dp))
        // 支付宝选项
        PaymentOption(R.drawable.ic_icon_ali_pay, "支付宝", !wechatAvailable, { onMethodSelected(false) })
        Spacer(modifier = Modifier.height(24.dp))
        // 支付按钮，商品信息加载前不可用
        Button(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = goodsResp != null,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            // Tapping calls onConfirm with no arguments, so the caller must already hold the
            // method reported through onMethodSelected.
            Text("立即支付")
        }
        // The trailing 24dp spacer keeps a gap between the button and the bottom inset.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
