package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows one view per UpdateState and cross-fades over 200 ms on each change. onAction is reachable
 * only from the Error (retry) and Available (new version) buttons.
 */
@Composable
fun UpdateStatusAnimation(
    updateStatus: UpdateState,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The fixed 40.dp height keeps the surrounding layout from shifting when text and buttons of
    // different heights swap in the cross-fade.
    Box(modifier = modifier.height(40.dp), contentAlignment = Alignment.Center) {
        Crossfade(
            targetState = updateStatus,
            animationSpec = tween(durationMillis = 200),
            label = "UpdateStatusAnimation",
        ) { targetStatus ->
            when (targetStatus) {
                // Idle shows the same text, color and size as NoUpdate, so the two states look
                // identical.
                UpdateState.Idle -> Text(
                    text = "\u5f53\u524d\u4e3a\u6700\u65b0\u7248",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                )
                // Shown while checking; the button cannot be clicked.
                UpdateState.Checking -> TextButton(
                    onClick = {},
                    enabled = false,
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                ) {
                    CheckingButtonContent()
                }
                // Error (retry) uses the error color and hands the click to onAction, the same callback
                // Available uses.
                UpdateState.Error -> TextButton(
                    onClick = onAction,
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.error,
                    ),
                ) {
                    RetryButtonContent()
                }
                UpdateState.NoUpdate -> Text(
                    text = "\u5f53\u524d\u4e3a\u6700\u65b0\u7248",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                )
                UpdateState.Available -> TextButton(
                    onClick = onAction,
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
                ) {
                    NewVersionButtonContent()
                }
            }
        }
    }
}
