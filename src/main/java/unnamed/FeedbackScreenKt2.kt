/*
 * Builds the feedback page: a top bar over a centered, scrollable column sized as a fraction of
 * the screen width, holding the form driven by FeedbackViewModel state. Edits and submission go to
 * the view model, and a keyed effect watches the submit state to toast either a thank-you plus
 * onFeedbackSuccess or the error, then calls viewModel.dismiss. While submitting, a loading dialog
 * covers the page.
 */
package unnamed

import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun FeedbackScreen(
    onBackClick: () -> Unit,
    onFeedbackSuccess: () -> Unit,
    viewModel: FeedbackViewModel = viewModel(),
    modifier: Modifier = Modifier
) {
    // 从 ViewModel 获取状态
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // 获取屏幕密度
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // 横屏时占60%，竖屏时占85%
    val widthFraction = if (isLandscape) 0.6f else 0.85f
    // screenWidthDp is already in dp, so the density scope changes nothing; e.g. a 400 dp portrait
    // screen gives a 340 dp column.
    val screenWidthDp = with(LocalDensity.current) { configuration.screenWidthDp.toFloat() }

    // 监听反馈结果
    LaunchedEffect(uiState.submitState) {
        // Success needs loading finished, no error and non-null data; a finished state with
        // neither error nor data matches neither branch and does nothing.
        if (!uiState.submitState.isLoading && uiState.submitState.error == null && uiState.submitState.data != null) {
            Toast.makeText(context, "感谢您提的宝贵建议，我们会认真参考", Toast.LENGTH_SHORT).show()
            onFeedbackSuccess()
            viewModel.dismiss()
        } else if (!uiState.submitState.isLoading && uiState.submitState.error != null) {
            val error = uiState.submitState.error
            if (error != null) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
            viewModel.dismiss()
        }
    }

    Box(modifier = modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        Column(modifier = Modifier.fillMaxSize()) {
            DoodleTopBar(
                title = "意见反馈",
                onBackClick = onBackClick,
            )
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                Column(
                    modifier = Modifier
                        .width((screenWidthDp * widthFraction).dp)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 20.dp)
                ) {
                    // Calls the form-level FeedbackScreen overload with positional arguments; the
                    // last one is the loading flag.
                    FeedbackScreen(
                        uiState.content,
                        uiState.contact,
                        viewModel::updateContent,
                        viewModel::updateContact,
                        viewModel::submitFeedback,
                        uiState.submitState.isLoading
                    )
                }
            }
        }

        // Drawn after the column inside the outer Box, so the dialog sits on top of the page.
        if (uiState.submitState.isLoading) {
            LoadingDialog(message = "提交中...")
        }
    }
}
