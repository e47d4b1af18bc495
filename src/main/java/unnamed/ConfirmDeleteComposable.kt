package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ConfirmDeleteComposable {
    @Composable
    operator fun invoke() {
        // The style is read from mc3.a_4 at composition time, so it follows whatever value is
        // provided there.
        val textStyle = mc3.a_4.current.h
        Text(
            text = "确认删除",
            fontWeight = dq0.e,
            style = textStyle
        )
    }
}
