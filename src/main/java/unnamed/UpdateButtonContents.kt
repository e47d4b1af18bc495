package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The contents of UpdateStatusAnimation's buttons. */
@Composable
fun CheckingButtonContent() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(6.dp))
        Text("检查中")
    }
}

@Composable
fun RetryButtonContent() {
    Text("检查失败，重试")
}

@Composable
fun NewVersionButtonContent() {
    Text("发现新版本")
}
