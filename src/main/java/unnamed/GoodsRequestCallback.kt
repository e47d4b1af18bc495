/*
 * Handles the response of a single-goods request for OpenVipViewModel: success replaces the goods
 * list with just that item and selects it, an error stores the message, and finish clears the
 * loading flag.
 */
package unnamed

import com.tool.doodle.http.model.GoodsResp

class GoodsRequestCallback(
    goodsId: String,
    private val viewModel: OpenVipViewModel
) : ServiceProviderBase() {

    override fun onSuccess(result: Any?) {
        val goods = result as GoodsResp
        goods.price
        goods.price

        // 缓存商品
        JsonUtils.getInstance().toJson(goods)

        viewModel._uiState.value = viewModel._uiState.value.copy(
            goods = listOf(goods),
            selectedIndex = 0
        )
    }

    override fun onError(message: String) {
        viewModel._uiState.value = viewModel._uiState.value.copy(errorText = message)
    }

    override fun onFinish() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
    }
}
