/*
 * Shows a top navigation bar of four icon buttons that animates in and out as
 * state.system.drawerVisible changes. NavDrawerHost owns the animation and the bar's size, and
 * turns button taps into callbacks or EditorAction events. NavDrawerContent builds the row of
 * buttons from DoodleState, and NavDrawerItem draws a single button. Layout bounds in root
 * coordinates pass back up to the caller: each button reports its own rect tagged with a
 * HomeSection through content, and the whole row reports its rect through onBoundsChange.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot

/**
 * Both bounds callbacks can be called again each time the layout is placed, so callers may get the
 * same or updated rects more than once.
 */
@Composable
fun NavDrawerHost(
    state: DoodleState,
    onDrawerClick: () -> Unit,
    onEvent: (EditorAction) -> Unit,
    drawerMode: Int,
    modifier: Modifier = Modifier,
    isVisible: Boolean = false,
    onBoundsChange: (Rect) -> Unit = {},
    content: (HomeSection, Rect) -> Unit = { _, _ -> }
) {
    // isVisible only picks the bar height, 50 dp when true and 60 dp when false. Whether the bar
    // is shown at all is decided by drawerVisible.
    val barHeight = if (isVisible) 50.dp else 60.dp
    val color = ColorTokens.baseColor
    // Both specs are remembered, so the same 200 ms tweens are reused across recompositions. Fades
    // use Float and slides use IntOffset.
    val fadeSpec = remember { tween<Float>(durationMillis = 200) }
    val slideSpec = remember { tween<IntOffset>(durationMillis = 200) }
    // The bar fades in while sliding down from above its own height
    AnimatedVisibility(
        visible = state.system.drawerVisible,
        modifier = modifier,
        enter = fadeIn(animationSpec = fadeSpec) + slideInVertically(animationSpec = slideSpec) { -it },
        exit = fadeOut(animationSpec = fadeSpec) + slideOutVertically(animationSpec = slideSpec) { -it }
    ) {
        Box(modifier = Modifier.fillMaxWidth().height(barHeight).drawerBarStyle().padding(horizontal = 16.dp)) {
            // Each tap maps to a fixed action: page settings opens panel 8, file opens panel 4,
            // and save sends SaveFile. Each lambda is remembered with its callback as the key, so
            // passing a new onEvent or onBoundsChange gives a new lambda. The row's bounds are
            // measured after align, in root coordinates.
            NavDrawerContent(state = state, color = color, onNavDrawerClick = onDrawerClick, onPageSettingClick = remember(onEvent) { { onEvent(EditorAction.PanelAction.ShowPanel(8)) } }, onFileClick = remember(onEvent) { { onEvent(EditorAction.PanelAction.ShowPanel(4)) } }, onSaveClick = remember(onEvent) { { onEvent(EditorAction.FileAction.SaveFile) } }, modifier = Modifier.align(Alignment.CenterStart).onGloballyPositioned(remember(onBoundsChange) { { c: LayoutCoordinates -> onBoundsChange(c.boundsInRoot()) } }), onEvent = content)
        }
    }
}

/**
 * enabled controls both whether the button takes clicks and how bright its icon is, while
 * withOutline only adds the highlight background.
 */
@Composable
fun NavDrawerItem(
    item: NavDrawerButton,
    color: Color,
    enabled: Boolean,
    withOutline: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onPositioned: (Rect) -> Unit = {}
) {
    // onGloballyPositioned comes after size, so the rect it reports is the 32 dp box and not the
    // 20 dp icon inside it.
    Box(
        modifier = modifier.size(32.dp)
            .onGloballyPositioned(remember(onPositioned) { { c: LayoutCoordinates -> onPositioned(c.boundsInRoot()) } })
            .then(if (withOutline) Modifier.background(ColorTokens.highlightColor, RoundedCornerShape(8.dp)) else Modifier)
            .clickable(enabled = enabled, onClick = remember(onClick) { { onClick() } }),
        contentAlignment = Alignment.Center
    ) {
        // Disabled items are drawn dimmed
        Icon(painter = painterResource(id = item.iconRes), contentDescription = null, modifier = Modifier.size(20.dp).graphicsLayer(alpha = if (enabled) 1.0f else 0.3f), tint = color)
    }
}

/**
 * Only state.canSaveFile() and state.currentPanel decide how the buttons look, so the enabled
 * state and outline follow those two values.
 */
@Composable
fun NavDrawerContent(
    state: DoodleState,
    color: Color,
    onNavDrawerClick: () -> Unit,
    onPageSettingClick: () -> Unit,
    onFileClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
    onEvent: (HomeSection, Rect) -> Unit = { _, _ -> }
) {
    // Item order sets left-to-right position. FILE and SAVE are enabled only while
    // state.canSaveFile() holds. FILE is additionally outlined while the file list (panel 4) is open. Each item
    // reports its bounds tagged with its own HomeSection.
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically, modifier = modifier.height(40.dp).background(ColorTokens.surfaceColor, CircleShape).padding(horizontal = 8.dp)) { NavDrawerItem(item = NavDrawerButton.NAV_DRAWER_V2, color = color, enabled = true, onClick = onNavDrawerClick, onPositioned = remember(onEvent) { { r: Rect -> onEvent(HomeSection.DRAWER, r) } }); NavDrawerItem(item = NavDrawerButton.PAGE_SETTING, color = color, enabled = true, onClick = onPageSettingClick, onPositioned = remember(onEvent) { { r: Rect -> onEvent(HomeSection.PAGE, r) } }); NavDrawerItem(item = NavDrawerButton.FILE, color = color, enabled = state.canSaveFile(), withOutline = (state.currentPanel == 4), onClick = onFileClick, onPositioned = remember(onEvent) { { r: Rect -> onEvent(HomeSection.FILE, r) } }); NavDrawerItem(item = NavDrawerButton.SAVE, color = color, enabled = state.canSaveFile(), onClick = onSaveClick, onPositioned = remember(onEvent) { { r: Rect -> onEvent(HomeSection.SAVE, r) } }) }
}
