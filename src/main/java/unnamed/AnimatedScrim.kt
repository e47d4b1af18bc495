/*
 * Shows a full-screen tinted layer that fades in or out over 500 ms whenever visible changes, and
 * swallows taps while it is shown.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun AnimatedScrim(visible: Boolean, color: Int = Color(0xFF1F222C).toArgb(), modifier: Modifier = Modifier) {
    // The layer stays composed until the fade-out finishes, so it keeps blocking input during the
    // exit animation.
    AnimatedVisibility(
        visible = visible, modifier = modifier, enter = fadeIn(tween(500)), exit = fadeOut(tween(500))
    ) {
        // color arrives as a packed ARGB Int and is rebuilt into a Color for the background.
        Box(
            Modifier.fillMaxSize().background(Color(color)).pointerInput(Unit) {
                // 拦截点击，避免触摸穿透到下层
                detectTapGestures { }
            }
        )
    }

}
