/*
 * Composable screen that shows a purchase flow driven by OpenVipViewModel.uiState. It collects
 * that state and starts four effects: one refreshes the user for the discount id, one installs a
 * PurchaseCallback, one shows and clears toasts, and one verifies payment. The layout is a
 * Scaffold whose body stacks a scrolling column above a fixed purchase bar. A loading overlay and
 * a payment sheet are drawn over both. Every branch reads the same collected state, so each new
 * state value recomposes the whole body.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun OpenVipScreen(
    discountGoodId: String? = null,
    onBack: () -> Unit = {},
    // obtain the view model from the current view model store owner
    viewModel: OpenVipViewModel = viewModel(),
    modifier: Modifier = Modifier
) {
    // Each parameter left out takes its default: the discount code (null), onBack, the view model
    // (taken from the view model store owner), the modifier (Modifier).
    val title = discountGoodId
    val onBackClick = onBack
    // Each new value recomposes the screen, and that re-reading is what lets the keyed effects
    // below restart.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current as Context
    val effectViewModel: OpenVipViewModel = viewModel
    val effectTitle = title

    // title is passed as the key. refreshUserState receives the title of this composition.
    LaunchedEffect(title) {
        effectViewModel.refreshUserState(effectTitle)
    }

    // Keyed on context, so the callback is replaced only when the context instance changes.
    LaunchedEffect(context) {
        val activityContext = context
        // The purchase callback is installed only for a ComponentActivity. Any other
        // context leaves listener unchanged.
        if (activityContext is ComponentActivity) {
            val callback = PurchaseCallback(activityContext)
            effectViewModel.listener = callback
        }
    }
    // Restarts whenever toastMessage changes, including when ToastMessageEffect clears it to null.
    // A message "X" is shown and cleared, the key becomes null, and the rerun finds null and does
    // nothing.
    LaunchedEffect((uiState.value as OpenVipState).toastMessage) {
        ToastMessageEffect(uiState as State<OpenVipState>, context, viewModel)()
    }

    // The key also changes from true back to false. The re-check keeps verifyPaymentResult to the
    // runs where the flag is true.
    LaunchedEffect((uiState.value as OpenVipState).shouldVerifyPayment) {
        if ((uiState.value as OpenVipState).shouldVerifyPayment) {
            effectViewModel.verifyPaymentResult()
        }
    }
    val containerColor = MaterialTheme.colorScheme.background
    val noInset = 0f
    val contentModifier = modifier

    // With zero content insets, paddingValues reflect only the top bar. The bottom inset is
    // handled by the Spacer at the end of the list.
    Scaffold(
        topBar = {
            DoodleTopBar((uiState.value as OpenVipState).titleText, onBackClick)
        },
        containerColor = containerColor,
        contentWindowInsets = WindowInsets(noInset.dp, noInset.dp, noInset.dp, noInset.dp)
    ) { paddingValues ->
        val boxModifier: Modifier = contentModifier.fillMaxSize().padding(paddingValues)
        Box(boxModifier) {
            val modifierCompanion = Modifier
            val columnModifier: Modifier = modifierCompanion.fillMaxSize()
            Column(columnModifier) {
                // weight(1f) gives the scrolling column all height left over, which keeps
                // purchaseBar pinned below it.
                val scrollModifier: Modifier = modifierCompanion.weight(1f).verticalScroll(rememberScrollState())
                val spacing = 16f
                val listModifier: Modifier = scrollModifier.padding(horizontal = spacing.dp).padding(top = spacing.dp)
                Column(listModifier, verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
                    val state = uiState
                    VipUserHeader(
                        state.value.avatar, state.value.nickName, state.value.isVip,
                        state.value.vipExpireDate, state.value.vipLevel, state.value.userName
                    )
                    // The selector is left out entirely when goods is empty.
                    val hasGoods = !state.value.goods.isEmpty()
                    val screenViewModel = effectViewModel
                    if (hasGoods) {
                        GoodsSelector(
                            state.value.goods, state.value.selectedIndex,
                            OnGoodsClick(screenViewModel)
                        )
                    }
                    PrivilegePanel(state.value.isVip, state.value.privileges)
                    // bottom space: navigation bar height plus room for the purchase panel
                    val insets: WindowInsets = WindowInsets.navigationBars
                    val density = LocalDensity.current
                    // The bottom inset is in pixels and is converted to dp before adding 150.dp.
                    // For example, 48 px at density 2 gives 24.dp + 150.dp = 174.dp.
                    Spacer(modifierCompanion.height(with(density) { insets.getBottom(density).toDp() } + 150.dp))
                }
                val state = uiState
                // This sits outside the scrolling column, so it stays visible while the list
                // scrolls.
                purchaseBar(
                    state.value.currentGoods(), state.value.isVip, state.value.isLoading,
                    OnTabSelected(effectViewModel), OnProductSelected(context)
                )
            }
            // Later Box children draw on top: the loading overlay covers the content, and the
            // payment sheet covers both.
            val state = uiState
            if (state.value.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            if (state.value.showPaymentSheet) {
                PaymentSheet(
                    state.value.currentGoods(), state.value.isVip, state.value.paymentMethods,
                    OnSheetDismiss(effectViewModel), OnPaymentSelected(context, effectViewModel),
                    OnSheetAction(effectViewModel)
                )
            }
        }
    }
}
