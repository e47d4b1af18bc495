/*
 * Draws a floating pill with undo and redo icon buttons that the user can drag, and keeps its
 * position as 0–1 ratios of screen size. The composable places the pill from the incoming ratios
 * within margin-based limits. It then shares the same two offset states with PointerDragHandler,
 * which moves and clamps the pill during a drag, and with DragCompletedCallback, which turns the
 * final offsets back into ratios. The offsets are read inside the offset lambda, so moving the
 * pill only affects placement. Each time the pill is laid out, its bounds in root coordinates go
 * to onDismiss.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun DraggableUndoRedoButtons(
    canUndo: Boolean,
    canRedo: Boolean,
    backgroundColor: Int,
    offsetX: Float,
    offsetY: Float,
    onUndoClick: () -> Unit,
    onRedoClick: () -> Unit,
    onPositionChange: (Float, Float) -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: (Rect) -> Unit = NoOpCallback
) {
    // Diagnostic text (result unused)
    ("\n        === Component Recomposition ===\n        Parameters:\n        - canUndo: $canUndo" +
        "\n        - canRedo: $canRedo\n        - backgroundColor: 0x${backgroundColor.toString(16)}" +
        "\n        - offsetX: $offsetX\n        - offsetY: $offsetY\n    ").trimIndent()

    val configuration: android.content.res.Configuration = LocalConfiguration.current
    val density: Density = LocalDensity.current
    val isLandscape: Boolean = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Matches the Row below: 12dp padding on each side, two 32dp buttons and one 4dp gap make
    // 92dp, or 184px at density 2.
    val componentWidthPx: Float = with(density) { (12.dp * 2 + (32.dp * 2 + 4.dp)).toPx() }
    // Equals the Row's fixed 40dp height.
    val componentHeightPx: Float = with(density) { 40.dp.toPx() }

    // Screen size comes from the configuration in dp, so it changes on rotation and serves as a
    // key for the effect and the gesture detector below.
    val screenWidthPx: Float = with(density) { configuration.screenWidthDp.dp.toPx() }
    val screenHeightPx: Float = with(density) { configuration.screenHeightDp.dp.toPx() }

    // Safe margins per orientation
    val safeStartMarginPx: Float = with(density) { 76.dp.toPx() }
    val statusBarTop: Int = WindowInsets.statusBars.getTop(density)
    // Centres the 40dp pill in a 60dp band (portrait) or 50dp band (landscape) below the status
    // bar; in portrait that is (60 - 40) / 2 = 10dp plus the status-bar height in px.
    val safeTopMarginPx: Float =
        (with(density) { (if (!isLandscape) 60.dp else 50.dp).toPx() } - componentHeightPx) / 2f + statusBarTop
    // Keeps 8dp plus a 60dp (portrait) or 50dp (landscape) band clear at the bottom, 68dp or 58dp
    // in all.
    val safeBottomMarginPx: Float = with(density) { 8.dp.toPx() + (if (isLandscape) 50.dp else 60.dp).toPx() }
    val safeEndMarginPx: Float = with(density) { 16.dp.toPx() }

    // Seeded with the incoming ratio values; the LaunchedEffect below replaces them with clamped
    // pixel offsets, and after that the drag handlers update them.
    val offsetXState: MutableState<Float> = remember { mutableStateOf(offsetX) }
    val offsetYState: MutableState<Float> = remember { mutableStateOf(offsetY) }
    // Becomes true when a saved position is restored or a drag finishes.
    val hasUserDragged: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Initialize position based on saved ratio (0-1 range)
    LaunchedEffect(offsetX, offsetY, screenWidthPx, screenHeightPx) {
        ("\n            === Position Calculation Start ===\n            Input:\n            - offsetX: $offsetX" +
            "\n            - offsetY: $offsetY\n            - screenWidth: $screenWidthPx" +
            "\n            - screenHeight: $screenHeightPx\n            - isLandscape: $isLandscape" +
            "\n            - componentWidth: $componentWidthPx\n            - componentHeight: $componentHeightPx" +
            "\n        ").trimIndent()

        val minX = safeStartMarginPx
        val defaultX = screenWidthPx - safeEndMarginPx - componentWidthPx
        // Raising maxX to at least minX + 50 keeps the coerceIn range non-empty on narrow screens,
        // where coerceIn would throw; at 720px and density 2, defaultX = 720 - 32 - 184 = 504,
        // which is above 152 + 50, so maxX stays 504.
        val maxX = if (defaultX < minX + 50f) minX + 50f else defaultX

        val minY = safeTopMarginPx
        val defaultY = screenHeightPx - safeBottomMarginPx - componentHeightPx
        // Same floor for the vertical range.
        val maxY = if (defaultY < minY + 50f) minY + 50f else defaultY

        ("\n            Boundaries:\n            - safeMarginLeft: $minX" +
            "\n            - safeMarginTop: $minY\n            - safeMarginBottom: $safeBottomMarginPx" +
            "\n            - safeMarginRight: $safeEndMarginPx\n            - minX: $minX" +
            ", maxX: $maxX\n            - minY: $minY, maxY: $maxY\n        ").trimIndent()

        // Check if saved position is valid (ratio should be between 0 and 1)
        val isValidRatio = offsetX in 0f..1f && offsetY in 0f..1f

        // Two zeros count as no saved position, and any ratio outside 0..1 is unusable; both cases
        // fall back to the default place.
        if (offsetX == 0f && offsetY == 0f || !isValidRatio) {
            // Default position - top right
            offsetXState.value = defaultX.coerceIn(minX, maxX)
            // The default is the top edge at minY, right-aligned at defaultX.
            offsetYState.value = minY
            ("\n                Using DEFAULT position (top-right):\n                - currentOffsetX: " +
                offsetXState.value + "\n                - currentOffsetY: " + offsetYState.value +
                "\n                - Reason: " +
                (if (offsetX == 0f && offsetY == 0f) "First use (0,0)" else "Invalid ratio") +
                "\n            ").trimIndent()
        } else {
            // Convert ratio to pixel position and apply constraints
            hasUserDragged.value = true
            // Ratio times screen size gives px, e.g. 0.7 × 720 = 504; the clamp then pulls a
            // position saved on a larger screen back inside the margins.
            val desiredX = offsetX * screenWidthPx
            val desiredY = offsetY * screenHeightPx
            offsetXState.value = desiredX.coerceIn(minX, maxX)
            offsetYState.value = desiredY.coerceIn(minY, maxY)
            ("\n                Using SAVED position:\n                - absoluteX (before constraint): " +
                desiredX + "\n                - absoluteY (before constraint): " + desiredY +
                "\n                - currentOffsetX (after constraint): " + offsetXState.value +
                "\n                - currentOffsetY (after constraint): " + offsetYState.value +
                "\n            ").trimIndent()
        }

        ("\n            === Position Calculation End ===\n            FINAL Position: (" +
            offsetXState.value + ", " + offsetYState.value +
            ")\n            Component should appear at screen position: (" + offsetXState.value + "px, " +
            offsetYState.value + "px)\n        ").trimIndent()
    }

    // The offset lambda rounds the float state to whole pixels.
    val draggableModifier: Modifier = modifier
        .offset { IntOffset(offsetXState.value.roundToInt(), offsetYState.value.roundToInt()) }
        .pointerInput(screenWidthPx, screenHeightPx, isLandscape) {
            // The pointerInput keys restart this detector when screen size or orientation changes,
            // so both handlers are rebuilt with the new bounds; onDrag runs for each movement and
            // onDragEnd when the drag finishes.
            detectDragGestures(
                onDragEnd = DragCompletedCallback(
                    screenWidthPx,
                    screenHeightPx,
                    onPositionChange,
                    hasUserDragged,
                    offsetXState,
                    offsetYState
                ),
                onDrag = PointerDragHandler(
                    safeStartMarginPx,
                    screenWidthPx,
                    safeEndMarginPx,
                    componentWidthPx,
                    safeTopMarginPx,
                    screenHeightPx,
                    safeBottomMarginPx,
                    componentHeightPx,
                    offsetXState,
                    offsetYState
                )
            )
        }

    // The Box carries the offset and drag handling, while the inner Row reports its root bounds on
    // each layout pass.
    Box(modifier = draggableModifier) {
        // Buttons container
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .onGloballyPositioned { coordinates -> onDismiss(coordinates.boundsInRoot()) }
                .height(40.dp)
                .background(ToolbarBackgroundColor, CircleShape)
                .padding(horizontal = 12.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp)
        ) {
            // Undo icon (first icon)
            UndoRedoButton(
                icon = AppIcon.REVOKE_V3,
                tint = ToolbarIconColor,
                enabled = canUndo,
                onClick = onUndoClick
            )

            // Redo icon (second icon)
            UndoRedoButton(
                icon = AppIcon.RESUME_V3,
                tint = ToolbarIconColor,
                enabled = canRedo,
                onClick = onRedoClick
            )
        }
    }
}

/**
 * A 32dp tappable square with a centred 20dp icon; when disabled, clicks are off and the icon is
 * drawn at 30% opacity.
 */
@Composable
fun UndoRedoButton(icon: AppIcon, tint: Color, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(32.dp)
            .clickable(enabled = enabled, onClick = { onClick() }),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(icon.resId),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(alpha = if (enabled) 1f else 0.3f),
            tint = tint
        )
    }
}
