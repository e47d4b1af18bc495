/*
 * Draws an overlay that guides the user through a pinch gesture and a two-finger pan gesture,
 * using looping canvas animations. GestureSheet fades a dimmed full-screen layer in and out based
 * on pinchGuideVisible and hosts GestureResult. GestureResult picks the step to show from
 * GuidanceSettings and renders the chip row, the title, the animated GestureSection and two
 * buttons wired to the dismiss callback. When the resolved step is COMPLETED, GestureResult
 * reports completion through a launched effect and draws nothing. Each demo remembers its own
 * infinite transition, so switching demos starts a fresh loop.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * A 280dp square with 32dp inner padding, which leaves a 216dp canvas for each demo.
 */
@Composable
fun GestureSection(state: GestureState, modifier: Modifier = Modifier) {
    // One shape is shared by the background and the border so the fill and outline line up.
    val shape = RoundedCornerShape(36.dp)
    Box(
        modifier = modifier
            .size(280.dp)
            .background(Color.White.copy(alpha = 0.08f), shape)
            .border(1.dp, Color.White.copy(alpha = 0.35f), shape)
            .padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Any other state, such as COMPLETED, leaves the framed box empty.
        when (state) {
            GestureState.PINCH -> PinchDemo()
            GestureState.PAN -> PanDemo()
            else -> Unit
        }
    }
}

@Composable
fun PanDemo() {
    val infiniteTransition = rememberInfiniteTransition(label = "panDemo")
    // progress runs from 0 to 1 in 1600 ms, then from 1 back to 0 because of Reverse, so one full
    // back-and-forth takes 3200 ms.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "panProgress",
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        val center = center
        // The handle size comes from the canvas width and the travel distance from its height.
        val handleRadius = size.width * 0.08f
        val separation = size.height * 0.22f
        // Both fingers slide together from -separation to +separation
        val offsetX = (separation + separation) * progress - separation
        // At progress 0 or 1 the factor is |±0.5|·2 = 1, giving a scale of 1.04; at 0.5 it gives
        // 0.94, so the handles shrink mid-travel and grow at each end.
        val handleScale = 0.94f + abs(progress - 0.5f) * 2f * (1.04f - 0.94f)
        // Each handle sits half a separation either side of the moving midpoint, so the two stay
        // exactly separation apart. For example, with height 200, separation is 44; at progress 0,
        // offsetX is -44, which puts the handles at center.x-66 and center.x-22.
        val leftHandle = Offset(center.x + offsetX - separation * 0.5f, center.y)
        val rightHandle = Offset(center.x + offsetX + separation * 0.5f, center.y)

        // A faint ring follows the midpoint of the two fingers; it is drawn first so the handles
        // paint over it.
        drawCircle(
            color = Color.White.copy(alpha = 0.14f),
            radius = handleRadius * 1.8f,
            center = Offset(center.x + offsetX, center.y),
            style = Stroke(width = handleRadius * 0.35f),
        )

        drawCircle(
            color = Color.White.copy(alpha = 0.9f),
            radius = handleRadius * handleScale,
            center = leftHandle,
        )

        drawCircle(
            color = Color.White.copy(alpha = 0.9f),
            radius = handleRadius * handleScale,
            center = rightHandle,
        )
    }
}

@Composable
fun PinchDemo() {
    val infiniteTransition = rememberInfiniteTransition(label = "pinchDemo")
    // Same looping pattern as the pan demo, at 1400 ms each way.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "pinchProgress",
    )

    Canvas(modifier = Modifier.fillMaxSize()) {
        val center = center
        val handleRadius = size.width * 0.08f
        val maxSeparation = size.height * 0.32f
        val minSeparation = size.height * 0.14f
        // Fingers move from the widest to the narrowest distance
        val separation = maxSeparation + (minSeparation - maxSeparation) * progress
        // The scale is 0.94 mid-travel and 1.06 at both ends.
        val handleScale = 0.94f + abs(progress - 0.5f) * 2f * (1.06f - 0.94f)
        val left = Offset(center.x - separation, center.y)
        val right = Offset(center.x + separation, center.y)
        // contactFactor is 0 at both ends and 1 at progress 0.5, so glowAlpha runs from 0.12 to
        // 0.30 and peaks mid-travel rather than at the narrowest point.
        val contactFactor = 1f - (abs(progress - 0.5f) * 2f)
        val glowAlpha = 0.12f + 0.18f * contactFactor

        // The centered ring and disc take 0.6 and 0.9 of glowAlpha and are drawn before the
        // handles so the handles stay on top.
        drawCircle(
            color = Color.White.copy(alpha = glowAlpha * 0.6f),
            radius = handleRadius * 2.2f,
            center = center,
            style = Stroke(width = handleRadius * 0.4f),
        )

        drawCircle(
            color = Color.White.copy(alpha = glowAlpha * 0.9f),
            radius = handleRadius * 1.6f,
            center = center,
        )

        drawCircle(
            color = Color.White.copy(alpha = 0.9f),
            radius = handleRadius * handleScale,
            center = left,
        )

        drawCircle(
            color = Color.White.copy(alpha = 0.9f),
            radius = handleRadius * handleScale,
            center = right,
        )
    }
}

/**
 * Full-screen, dimmed host for the guide that turns each way of leaving it into one dismiss
 * callback.
 */
@Composable
fun GestureSheet(state: GuidanceSettings, onDismiss: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // pinchGuideVisible alone decides whether the overlay is shown; toggling it fades the whole
    // layer.
    AnimatedVisibility(visible = state.pinchGuideVisible, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .pointerInput(Unit) { detectTapGestures { } }
                // Nothing under the guide takes a touch meanwhile
                .pointerInput(Unit) { PinchGuideOverlayEffect() }
        ) {
            // Skip and automatic completion call onDismiss(true), while the other button calls
            // onDismiss(false). GestureResult extends BoxScope, so it must be called inside this
            // Box to use align.
            GestureResult(
                state = state,
                onSecondaryAction = { onDismiss(true) },
                onPrimaryAction = { onDismiss(false) },
                onComplete = { onDismiss(true) },
            )
        }
    }
}

@Composable
fun GestureChip(label: String, enabled: Boolean, selected: Boolean) {
    val bg: Color
    val border: Dp
    val fg: Color
    // enabled is checked first, so a chip that is both enabled and selected gets the enabled look;
    // there the 0dp border with a transparent colour hides the outline.
    when {
        enabled -> {
            bg = Color.White.copy(alpha = 0.5f)
            border = 0.dp
            fg = Color.Transparent
        }
        selected -> {
            bg = Color.White.copy(alpha = 0.3f)
            border = 2.dp
            fg = Color.White
        }
        else -> {
            bg = Color.Transparent
            border = 1.dp
            fg = Color.White.copy(alpha = 0.4f)
        }
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .background(bg, CircleShape)
                .border(width = border, color = fg, shape = CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Only enabled chips show the check mark.
            if (enabled) {
                Text(
                    "✓",
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The label is dimmed unless the chip is enabled or selected, and it is bold only when
        // selected.
        Text(
            label,
            color = Color.White.copy(alpha = if (enabled || selected) 0.9f else 0.6f),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
fun GestureOptions(settings: GuidanceSettings, state: GestureState) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // enabled comes from the completion flags and selected from the step on screen, so a
        // finished gesture shows a check while the current one is highlighted.
        GestureChip("捏合", settings.pinchCompleted, state == GestureState.PINCH)
        GestureChip("拖动", settings.panCompleted, state == GestureState.PAN)
    }
}

/**
 * Resolves which step to show and lays out the texts, demo and buttons inside the caller's Box.
 */
@Composable
fun BoxScope.GestureResult(
    state: GuidanceSettings,
    onSecondaryAction: () -> Unit,
    onPrimaryAction: () -> Unit,
    onComplete: () -> Unit,
) {
    // A completed guide falls back to the first gesture not yet done
    val effectiveState = if (state.currentStep == GestureState.COMPLETED) {
        // For example, a COMPLETED step with pinchCompleted true and panCompleted false resolves
        // to PAN. Only the COMPLETED step falls back; a PINCH step is shown even when
        // pinchCompleted is already true.
        when {
            !state.pinchCompleted -> GestureState.PINCH
            !state.panCompleted -> GestureState.PAN
            else -> GestureState.COMPLETED
        }
    } else {
        state.currentStep
    }

    // Keyed on effectiveState, so onComplete runs once each time the resolved step becomes
    // COMPLETED, after composition, rather than on every recomposition.
    LaunchedEffect(effectiveState) {
        if (effectiveState == GestureState.COMPLETED) onComplete()
    }

    // Once completion is reported, nothing else is drawn.
    if (effectiveState == GestureState.COMPLETED) return

    val (title, subtitle) = when (effectiveState) {
        GestureState.PINCH -> "捏合缩放" to "双指向外向内放大缩小"
        GestureState.PAN -> "双指拖动" to "保持并行移动画布"
        GestureState.COMPLETED -> "操作完成" to ""
    }
    // The text block is pinned near the top and capped at 360dp wide.
    Column(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(start = 32.dp, top = 96.dp, end = 32.dp)
            .widthIn(max = 360.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GestureOptions(state, effectiveState)
        Text(
            title,
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
        )
        Text(
            subtitle,
            color = Color.White.copy(alpha = 0.9f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // The demo receives the resolved step, so the animation always matches the title above it.
    GestureSection(effectiveState, Modifier.align(Alignment.Center).padding(horizontal = 32.dp))
    // The button row is centered horizontally and shifted 160dp down from the middle of the box.
    Row(
        modifier = Modifier.align(Alignment.Center).offset(y = 160.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The first button triggers onSecondaryAction and the second triggers onPrimaryAction,
        // which GestureSheet maps to dismissing with true and false.
        Button(
            onClick = onSecondaryAction,
            colors = ButtonDefaults.buttonColors(contentColor = Color.White.copy(alpha = 0.9f)),
        ) { Text("跳过") }
        Button(
            onClick = onPrimaryAction,
            colors = ButtonDefaults.buttonColors(contentColor = Color.White),
        ) { Text("下一步") }
    }
}
