/*
 * Collects the view model's state and draws a top bar over a centred column. While the state is
 * loading, a spinner replaces the login button, whose click sends LoginAction.WxLogin to the view
 * model. Below them, the agreement links only call the callbacks they were given.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The login page: WeChat login, the two agreements, and back. */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onServiceProtocol: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onBack: () -> Unit,
) {
    // Each new LoginState recomposes the screen, so isLoading set by onEvent or cleared by the
    // member sync callback swaps the spinner and the button.
    val state by viewModel.state.collectAsState()
    Column(Modifier.fillMaxSize()) {
        DoodleTopBar(title = "登录", onBackClick = onBack)
        // weight(1f) gives this column the height left under the top bar.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            if (state.isLoading) {
                CircularProgressIndicator()
            } else {
                Button(onClick = { viewModel.onEvent(LoginAction.WxLogin) }, modifier = Modifier.fillMaxWidth()) {
                    Text("微信登录")
                }
            }
            // The agreement row stays on screen while loading.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("登录即同意", color = LocalAppColors.current.textSecondary)
                TextButton(onClick = onServiceProtocol) { Text("《服务协议》") }
                TextButton(onClick = onPrivacyPolicy) { Text("《隐私政策》") }
            }
        }
    }
}
