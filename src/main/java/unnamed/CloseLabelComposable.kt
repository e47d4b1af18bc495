package unnamed

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object CloseLabelComposable {
    @Composable
    operator fun invoke() {
        // contentDescription gives screen readers a label for the icon-only button.
        Icon(
            imageVector = uq.a(),
            contentDescription = "关闭"
        )
    }
}
