package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tool.doodle.http.model.GoodsResp
import com.tool.doodle.presentation.screen.webview.WebViewActivityCompose
import com.tool.doodle.vip.config.VipConfig

/** The VIP screen's header: the user, and the membership with its end date. */
@Composable
fun VipUserHeader(avatar: String, nickname: String, isVip: Boolean, expireTime: String, vipLevel: String, userId: String?, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.size(48.dp).background(LocalAppColors.current.accent, CircleShape))
        Column(Modifier.padding(start = 12.dp)) {
            Text(nickname.ifEmpty { userId.orEmpty() }, color = LocalAppColors.current.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Text(if (isVip) "$vipLevel 会员 $expireTime 到期" else "未开通会员", color = LocalAppColors.current.textSecondary, fontSize = 13.sp)
        }
    }
}

/** The plans on sale; the chosen one is framed. */
@Composable
fun GoodsSelector(goods: List<GoodsResp>, selectedIndex: Int, onGoodsClick: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        goods.forEachIndexed { index, item ->
            val color = if (index == selectedIndex) LocalAppColors.current.accent else LocalAppColors.current.divider
            Column(
                Modifier.weight(1f).border(2.dp, color, RoundedCornerShape(12.dp)).clickable { onGoodsClick(index) }.padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(item.label, color = LocalAppColors.current.accent, fontSize = 12.sp)
                Text(item.name, color = LocalAppColors.current.textPrimary, fontSize = 15.sp)
                Text(item.price, color = LocalAppColors.current.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(item.getOriginPriceStr(), color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
            }
        }
    }
}

/** The members' privileges. */
@Composable
fun PrivilegePanel(isVip: Boolean, privileges: List<VipPrivilegeConfig>, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(if (isVip) "已享会员特权" else "会员特权", color = LocalAppColors.current.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        for (privilege in privileges) {
            Text("• ${privilege.title}：${privilege.description}", color = LocalAppColors.current.textSecondary, fontSize = 14.sp)
        }
    }
}

/** The payment sheet: the chosen plan and the payment method, over the screen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentSheet(goods: GoodsResp?, isVip: Boolean, wechatPay: Boolean, onDismiss: () -> Unit, onPay: () -> Unit, onMethodSelected: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    ModalBottomSheet(onDismissRequest = onDismiss, modifier = modifier) {
        PaymentMethodContent(goods, wechatPay, onMethodSelected, onPay, !isVip)
    }
}

/** The plan in the payment sheet: name and price, with the original price and notes when details are shown. */
@Composable
fun GoodsInfoContent(goods: GoodsResp, showDetails: Boolean) {
    Column(Modifier.padding(16.dp)) {
        Text("${goods.name}  ${goods.price}", color = LocalAppColors.current.textPrimary, fontSize = 16.sp)
        if (showDetails) Text("${goods.getOriginPriceStr()} ${goods.notes.orEmpty()}", color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
    }
}

/** One payment method; the chosen one is framed. */
@Composable
fun PaymentOption(icon: Int, label: String, selected: Boolean, onClick: () -> Unit) {
    val color = if (selected) LocalAppColors.current.accent else LocalAppColors.current.divider
    Row(
        Modifier.fillMaxWidth().border(2.dp, color, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), null, Modifier.size(24.dp), tint = Color.Unspecified)
        Spacer(Modifier.width(12.dp))
        Text(label, color = LocalAppColors.current.textPrimary, fontSize = 15.sp)
    }
}

/** Chooses a plan. */
class OnGoodsClick(private val viewModel: OpenVipViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel._uiState.value = viewModel._uiState.value.copy(selectedIndex = index)
    }
}

/** The purchase button: opens the payment sheet. */
class OnTabSelected(private val viewModel: OpenVipViewModel) : () -> Unit {
    override fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(showPaymentSheet = true)
    }
}

/** The member agreement link: opens the agreement page. */
class OnProductSelected(private val context: Context) : () -> Unit {
    override fun invoke() {
        WebViewActivityCompose.start(context, "会员协议", "https://service.example/agreement/blackboard/vip_agreement.html")
    }
}

class OnSheetDismiss(private val viewModel: OpenVipViewModel) : () -> Unit {
    override fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(showPaymentSheet = false)
    }
}

/** The sheet's pay button: WeChat Pay orders the chosen plan; the Alipay choice has no payment behind it. */
class OnPaymentSelected(private val context: Context, private val viewModel: OpenVipViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel._uiState.value.paymentMethods) viewModel.createOrder(context as Activity)
    }
}

/** Chooses the payment method: true for WeChat Pay, false for Alipay. */
class OnSheetAction(private val viewModel: OpenVipViewModel) : (Boolean) -> Unit {
    override fun invoke(wechatPay: Boolean) {
        viewModel._uiState.value = viewModel._uiState.value.copy(paymentMethods = wechatPay)
    }
}

/** Reloads the privileges when the VIP configuration changes. */
class VipConfigChangeListener(private val viewModel: OpenVipViewModel) : (VipConfig) -> Unit {
    override fun invoke(config: VipConfig) {
        viewModel.loadPrivileges()
    }
}

/** Shows a toast on the main thread, whichever thread the message comes from (also called ToastUtil in the code). */
object ToastUtil {
    fun show(context: Context, message: String) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { ScaleMath.showToast(context, message) }
    }
}
