/*
 * Draws a vertical, pill-shaped pen toolbar in Compose that fades and slides in from the left
 * while state.system.toolbarVisible is true. It offers a steel pen, a ballpoint pen, an eraser and
 * a clear-screen item. Each item reads its selection and tip colour from state.pen and sends an
 * EditorAction through onEvent. Every item is enabled only while state.canSaveFile() is true.
 * PenItem and EraserItem share one 40dp tap target, a rounded highlight drawn behind the icon when
 * selected, and 40% alpha when disabled.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.tool.doodle.R

/**
 * Pen toolbar (画笔工具栏)
 */
@Composable
fun PenToolbar(
    state: DoodleState,
    onEvent: (EditorAction) -> Unit,
    variant: Int,
    modifier: Modifier = Modifier
) {
    // remember keeps the same tween specs across recompositions, so the enter and exit transitions
    // share one 200 ms timing.
    val fadeSpec = remember { tween<Float>(200) }
    val slideSpec = remember { tween<IntOffset>(200) }

    // An offset lambda of -it starts and ends the toolbar one full width to the left of its place,
    // so it slides fully out of view.
    AnimatedVisibility(
        visible = state.system.toolbarVisible,
        modifier = modifier,
        enter = fadeIn(animationSpec = fadeSpec) + slideInHorizontally(
            animationSpec = slideSpec,
            initialOffsetX = { -it }
        ),
        exit = fadeOut(animationSpec = fadeSpec) + slideOutHorizontally(
            animationSpec = slideSpec,
            targetOffsetX = { -it }
        )
    ) {
        // A 56dp column with a 28dp corner radius has fully rounded ends, with items spaced 4dp
        // apart.
        Column(
            modifier = Modifier
                .width(56.dp)
                .wrapContentHeight()
                .background(ToolbarBackgroundColor, RoundedCornerShape(28.dp))
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val penState = state.pen

            // Steel Pen (钢笔); tool mode 1 is pen drawing
            PenItem(
                penBodyRes = R.drawable.ic_icon_pen_body,
                penTipRes = R.drawable.ic_icon_pen_tip,
                bodyColor = ToolbarIconColor,
                tipColor = Color(penState.customColors[PenType.STEEL_PEN]?.color ?: -1),
                selected = penState.toolMode == 1 && penState.penType == PenType.STEEL_PEN,
                enabled = state.canSaveFile(),
                onClick = SteelPenToggle(state, onEvent)
            )

            // Ballpoint Pen (圆珠笔)
            PenItem(
                penBodyRes = R.drawable.ic_icon_ballpoint_pen_body,
                penTipRes = R.drawable.ic_icon_ballpoint_pen_tip,
                bodyColor = ToolbarIconColor,
                tipColor = Color(penState.customColors[PenType.BALLPOINT_PEN]?.color ?: 0xFF2196F3.toInt()),
                selected = penState.toolMode == 1 && penState.penType == PenType.BALLPOINT_PEN,
                enabled = state.canSaveFile(),
                onClick = { onEvent(EditorAction.PenAction.SwitchPenType(PenType.BALLPOINT_PEN)) }
            )

            // Eraser (橡皮); tool mode 2 is erasing
            EraserItem(
                iconRes = R.drawable.ic_eraser,
                tint = ToolbarIconColor,
                selected = penState.toolMode == 2,
                enabled = state.canSaveFile(),
                // A second tap on the eraser opens its sizes (panel 3)
                onClick = { onEvent(if (penState.toolMode == 2) EditorAction.PanelAction.TogglePanel(3) else EditorAction.ToolAction.SelectTool()) }
            )

            // Clear Screen (清空屏幕)
            EraserItem(
                iconRes = R.drawable.ic_clear_screen,
                tint = ToolbarIconColor,
                selected = false,
                enabled = state.canSaveFile(),
                onClick = { onEvent(EditorAction.BoardAction.ClearCanvas) }
            )
        }
    }
}

/**
 * Draws one pen button as two tinted layers, so the tip colour can change independently of the
 * body.
 */
@Composable
fun PenItem(
    @DrawableRes penBodyRes: Int,
    @DrawableRes penTipRes: Int,
    bodyColor: Color,
    tipColor: Color,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable area stays 40dp even when disabled; enabled = false only blocks taps.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(40.dp)
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
    ) {
        // The highlight is emitted before the icons, so it is drawn behind them.
        if (selected) {
            Box(
                Modifier
                    .size(32.dp)
                    .background(ToolbarSelectedColor, RoundedCornerShape(8.dp))
            )
        }
        // Tip and body icons are stacked, tip drawn first
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.size(20.dp)
        ) {
            // Both layers fill the same 20dp box, so the tip and body line up. Each is faded to
            // 0.4 alpha when disabled.
            Icon(
                painter = painterResource(id = penTipRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(alpha = if (enabled) 1f else 0.4f),
                tint = tipColor
            )
            Icon(
                painter = painterResource(id = penBodyRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(alpha = if (enabled) 1f else 0.4f),
                tint = bodyColor
            )
        }
    }
}

/**
 * Draws a single-icon button with the same size, highlight and disabled fade as PenItem. It is
 * also used for the clear-screen action.
 */
@Composable
fun EraserItem(
    @DrawableRes iconRes: Int,
    tint: Color,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(40.dp)
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
    ) {
        if (selected) {
            Box(
                Modifier
                    .size(32.dp)
                    .background(ToolbarSelectedColor, RoundedCornerShape(8.dp))
            )
        }
        // Alpha is applied through graphicsLayer rather than the tint, so the whole icon fades
        // when disabled.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(alpha = if (enabled) 1f else 0.4f),
            tint = tint
        )
    }
}
