/*
 * Builds the drawing editor's home screen from one DoodleState snapshot and sends user actions
 * back as EditorAction values through a single callback. DoodleHomeScreen collects the view
 * model's state, saves the file each time the lifecycle stops, and passes the state, the view
 * model's onEvent and the view model itself to DoodleHomeContent. DoodleHomeContent keeps a few
 * local values: the board colour and texture loaded from the drawing session, plus the bounds that
 * bars and popups report for guides. It keeps the modal drawer and state.drawer.isOpen in step in
 * both directions. Inside the drawer's content, one Box stacks the canvas, toolbars, panels,
 * dialogs, snackbars and guides, and zIndex decides which overlays are drawn on top.
 */
package com.tool.doodle.presentation.screen.home2

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import unnamed.FileList
import unnamed.AppPrefs
import androidx.compose.ui.platform.LocalContext
import unnamed.BottomToolbar
import unnamed.ColorPickerDialog
import unnamed.ThumbnailPanelPresenter
import unnamed.ToolOptionsPanel
import unnamed.DoodleCanvas
import unnamed.DoodleDialogs
import unnamed.DoodleHomeViewModel
import unnamed.DraggableUndoRedoButtons
import unnamed.EditorAction
import unnamed.DoodleState
import unnamed.StageAnchors
import unnamed.AnimatedStage
import unnamed.HomeSection
import unnamed.LayerPanel
import unnamed.NavigationMenu
import unnamed.PenSizeIndicator
import unnamed.QuickActionButton
import androidx.compose.ui.geometry.Rect
import unnamed.ScaleControls
import unnamed.ShareDialog
import unnamed.TextureType
import unnamed.TipPopup
import unnamed.NavDrawerHost
import unnamed.PenToolbar
import unnamed.GestureSheet

/**
 * Requires homeState.editor to be set: the session lookup below calls error() and throws
 * IllegalStateException during the first composition when editor is null. Panels are chosen by
 * comparing state.currentPanel with fixed numbers (3, 4, 7) or with the isPanelSix and
 * isPanelEight checks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DoodleHomeContent(
    state: DoodleState,
    callback: (EditorAction) -> Unit,
    onBack: () -> Unit,
    homeState: DoodleHomeViewModel,
) {
    val configuration = LocalConfiguration.current
    // The orientation drives the bottom bar height, the drawer width and the top padding of the
    // file list and the thumbnail toolbar.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Used only to lift the thumbnail panel above the bottom bar: in portrait it sits 60 + 16 =
    // 76dp from the bottom.
    val bottomBarHeight = if (isLandscape) 50.dp else 60.dp
    val scope = rememberCoroutineScope()
    // Back closes the screen (CloseActivityAction)
    BackHandler(onBack = onBack)
    // Keyed on homeState, so the session is looked up again only when a different view model
    // instance arrives, not on every recomposition.
    val appSession = remember(homeState) {
        (homeState.editor?.container ?: error("ViewModel not initialized")).drawing
    }
    // The board's background colour: starts from the state, then is overwritten by the session
    // lookup in the effect below. The key-less remember keeps the value across recompositions.
    val boardCountState = remember { mutableStateOf(state.board.backgroundColor) }
    var boardCount by boardCountState
    // The State holders themselves, not just their values, are passed to ThumbnailToolbarContent,
    // so that toolbar can write new values into them.
    val textureState = remember { mutableStateOf(state.board.textureType) }
    var texture by textureState
    // Reloads both values from the session whenever the board index or the board's refresh
    // trigger changes. If a call throws, the value falls back to what the state already holds.
    LaunchedEffect(state.board.currentBoardIndex, state.board.boardRefreshTrigger) {
        // getOrDefault turns any exception from the session into the state's value. For example,
        // if currentWindowColor() throws, boardCount becomes state.board.backgroundColor.
        boardCount = runCatching { appSession.currentWindowColor() }
            .getOrDefault(state.board.backgroundColor)
        val textureValue = runCatching { appSession.currentTextureValue() }
            .getOrDefault(state.board.textureType.value)
        // Maps the raw session value back to the enum by its value field. A value that matches no
        // entry, including a fallback value missing from the enum, gives TextureType.NONE.
        texture = TextureType.values().find { it.value == textureValue }
            ?: TextureType.NONE
    }
    // The composable's own drawer state. state.drawer.isOpen is what the rest of the app sees, and
    // the two effects below keep them in step.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Drawer sheet width depends on screen width and orientation
    val drawerWidth = remember(configuration) {
        // Worked values: a 400dp portrait phone gives min(300, 300) = 300dp, a 360dp portrait
        // phone gives 270dp, a 560dp landscape screen gives 280dp, and an 800dp landscape screen
        // is at least 600, so it gets 400dp. isLandscape comes from the same configuration, so the
        // remember key covers it too.
        val screenWidthDp = configuration.screenWidthDp
        when {
            screenWidthDp >= 600 && isLandscape -> 400.dp
            screenWidthDp >= 600 -> 360.dp
            isLandscape -> minOf(screenWidthDp * 0.5f, 320f).dp
            else -> minOf(screenWidthDp * 0.75f, 300f).dp
        }
    }
    // Written by NavDrawerHost's bounds callback and read by RectCollectEffect and StageAnchors.
    val selectedBoundsState = remember { mutableStateOf<Rect?>(null) }
    var selectedBounds by selectedBoundsState
    // The pinch guide shows once the top bar has its bounds
    LaunchedEffect(state.guidance.shouldShowPinchGuide) { RectCollectEffect(state, callback, selectedBoundsState) }
    // Each report replaces the earlier entry for the same HomeSection, because map plus overwrites
    // duplicate keys.
    var anchorBounds by remember { mutableStateOf(emptyMap<HomeSection, Rect>()) }
    // Moves the drawer when the state asks for it
    LaunchedEffect(state.drawer.isOpen) {
        // The checks skip open() or close() when the drawer already matches. If the key changes
        // mid-animation, the running effect is cancelled and the new one starts.
        if (state.drawer.isOpen && drawerState.isClosed) {
            drawerState.open()
        } else if (!state.drawer.isOpen && drawerState.isOpen) {
            drawerState.close()
        }
    }
    // Reports drawer changes made by gestures back to the state
    LaunchedEffect(drawerState.currentValue) {
        // currentValue changes only once a drag or animation settles. When the change came from
        // the effect above, the state already matches and nothing is sent; without that check each
        // open or close would send its action twice.
        val isOpen = drawerState.currentValue == DrawerValue.Open
        if (isOpen != state.drawer.isOpen) {
            if (isOpen) {
                callback(EditorAction.SessionAction.StartSession)
            } else {
                callback(EditorAction.SessionAction.EndSession)
            }
        }
    }
    // gesturesEnabled follows drawerState.isOpen, so a swipe can close the open drawer, but no
    // edge swipe opens it while it is closed.
    ModalNavigationDrawer(
        drawerContent = {
            // The sheet keeps its width, so the drawer knows how far to open; nothing in it is
            // composed while the drawer is fully closed
            Surface(
                modifier = Modifier.width(drawerWidth).fillMaxHeight(),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
            ) {
                // The menu is composed while the drawer is open, while it animates toward Open,
                // and while a closing animation is still running.
                if (!(drawerState.isClosed && drawerState.targetValue == DrawerValue.Closed)) {
                    NavigationMenu(callback, LaunchAndNotifyAction(scope, callback, drawerState))
                }
            }
        },
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
    ) {
        Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            // Rebuilt on each recomposition from the bounds reported so far, and handed to
            // AnimatedStage at the end of this Box.
            val guideAnchors = StageAnchors(selectedBounds, anchorBounds)
            // Set by the undo/redo buttons and read by TipPopup. It is cleared when a new hint is
            // pending, so the tip does not use the old position.
            var popupBounds by remember { mutableStateOf<Rect?>(null) }
            // The last two lambdas report layout bounds: one sets selectedBounds and the other
            // merges a section's rect into anchorBounds.
            NavDrawerHost(
                state,
                { callback(EditorAction.SessionAction.StartSession) },
                callback,
                boardCount,
                Modifier.align(Alignment.TopEnd).zIndex(10f),
                isLandscape,
                { selectedBounds = it },
                { target, bounds -> anchorBounds = anchorBounds + (target to bounds) },
            )
            // Built anew as the tip comes and goes, so the bar is laid out and reports its bounds again
            key(state.guidance.undoHintVisible) { DraggableUndoRedoButtons(
                state.board.canUndo,
                state.board.canRedo,
                boardCount,
                state.undoRedoPosition.x,
                state.undoRedoPosition.y,
                UndoStrokeEmitter(callback),
                RedoStrokeEmitter(callback),
                SizeChangeEmitter(callback),
                Modifier.zIndex(11f),
                { popupBounds = it },
            ) }
            TipPopup(state.guidance.undoHintVisible, popupBounds, Modifier.zIndex(12f))
            // Acts only when undoHintPending turns true. It clears popupBounds and asks for the
            // hint; the key block above then rebuilds the buttons so that fresh bounds arrive.
            LaunchedEffect(state.guidance.undoHintPending) {
                if (state.guidance.undoHintPending) {
                    popupBounds = null
                    callback(EditorAction.GuideAction.ShowGuideHint)
                }
            }
            // Read from preferences on every recomposition. The draw-end lambda below captures
            // this value.
            val autoHide = AppPrefs.getInstance(LocalContext.current).getAutoHidePref()
            Column(modifier = Modifier.fillMaxSize()) {
                // clipToBounds keeps canvas drawing and the toolbars inside this box.
                Box(modifier = Modifier.fillMaxWidth().clipToBounds()) {
                    // The canvas takes its background from state.board.backgroundColor, while the
                    // bars around it get boardCount, the value loaded from the session.
                    DoodleCanvas(
                        Modifier.fillMaxSize(),
                        BoardViewEmitter(callback),
                        {
                            callback(EditorAction.BoardAction.DrawEnded)
                            // A stroke brings the toolbars back; with the settings' auto-hide they hide after its delay
                            val delay = autoHide.getDelay()
                            // For example, with auto-hide enabled and a delay of 3, ShowToolbars
                            // gets 3000. When auto-hide is disabled or the delay is 0 or less, it
                            // gets null.
                            callback(EditorAction.BoardAction.ShowToolbars(if (autoHide.isEnabled && delay > 0) delay * 1000L else null))
                        },
                        state.board.backgroundColor,
                    )
                    PenToolbar(
                        state,
                        callback,
                        boardCount,
                        Modifier.align(Alignment.CenterStart).padding(start = 16.dp).zIndex(10f),
                    )
                    // zIndex 9 keeps the bottom bar below the pen toolbar and scale controls (10)
                    // wherever they overlap.
                    BottomToolbar(
                        state,
                        callback,
                        boardCount,
                        Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp).zIndex(9f),
                    )
                    // The plain overload: ColumnScope's one is not reachable from this BoxScope
                    androidx.compose.animation.AnimatedVisibility(
                        visible = state.system.isLoading,
                        modifier = Modifier.align(Alignment.Center),
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        AnimatedVisibilityContent(state)
                    }
                    ScaleControls(
                        state.system.scaleControlPanelVisible,
                        callback,
                        Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).zIndex(10f),
                    )
                    // The indicator's range is 1 to 100. Its callback's second argument is
                    // ignored, and only the size is sent as SetPenSize.
                    if (state.system.showPenSize) {
                        PenSizeIndicator(
                            Modifier.zIndex(12f),
                            state.pen.size(),
                            1f,
                            100f,
                            { size, _ -> callback(EditorAction.ToolAction.SetPenSize(size)) },
                            boardCount,
                        )
                    }
                }
            }
            // Slides in from one full height below itself. Like the loading overlay, this uses the
            // plain AnimatedVisibility overload because it sits in a BoxScope.
            AnimatedVisibility(
                visible = state.isPanelSix(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, end = 16.dp, bottom = bottomBarHeight + 16.dp),
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
            ) {
                // The presenter is remembered per view model, so recompositions reuse one
                // instance.
                ThumbnailPanelContent(state, remember(homeState) { ThumbnailPanelPresenter(homeState) })
            }
            // Shares its alignment and padding with the LayerPanel box below, so the two panels
            // take the same spot.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 88.dp, bottom = 16.dp)
            ) {
                // Panel 3 is the pen options (SteelPenToggle)
                if (state.currentPanel == 3) {
                    ToolOptionsPanel(state, callback, Modifier.wrapContentSize())
                }
            }
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 88.dp, bottom = 16.dp)
            ) {
                // Composed on every recomposition, unlike ToolOptionsPanel, which is gated on
                // panel 3.
                LayerPanel(state, callback, Modifier.wrapContentSize())
            }
            // Panel 4 is the file list (ConfigureAction, StyleReducer): the side panel at the right, under the
            // top bar whose file button closes it again
            if (state.currentPanel == 4) {
                FileList(
                    state.file,
                    callback,
                    Modifier.align(Alignment.BottomEnd).padding(top = if (isLandscape) 60.dp else 80.dp).zIndex(12f),
                )
            }
            // This top padding matches the FileList padding, so both clear the top bar by 60dp in
            // landscape and 80dp in portrait.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 16.dp, top = if (isLandscape) 60.dp else 80.dp)
            ) {
                AnimatedVisibility(
                    visible = state.isPanelEight(),
                    enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
                    exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut(),
                ) {
                    // Writes made through these holders last only until the session-reload effect
                    // runs again for a new board index or refresh trigger.
                    ThumbnailToolbarContent(state, callback, boardCountState, textureState)
                }
            }
            // The share dialog is shown while currentPanel is 7.
            ShareDialog(state.currentPanel == 7, state.share.link, callback, state.share.withBackground)
            DoodleDialogs(state.dialog, callback)
            // Shows the picked colour, or the pen's colour when nothing is picked. The
            // add-favourite action uses the same fallback.
            ColorPickerDialog(
                state.pen.colorPickerVisible,
                state.pen.colorPickerTab,
                state.pen.pickedColor ?: state.pen.color(),
                null,
                state.pen.favoriteColors,
                TabClickAdapter(callback),
                { callback(EditorAction.ColorPickerAction.TempSelectColor(it)) },
                { callback(EditorAction.ColorPickerAction.SelectFavoriteColor(it)) },
                DoodleHomeEventMapper(callback),
                { callback(EditorAction.ColorPickerAction.AddFavoriteColor(state.pen.pickedColor ?: state.pen.color())) },
                { callback(EditorAction.ColorPickerAction.ConfirmColorPick) },
                { callback(EditorAction.ColorPickerAction.CloseColorPicker) },
            )
            val message = state.system.info
            // The info snackbar stays until DismissFeedback clears state.system.info.
            if (message != null) {
                Snackbar(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    action = {
                        TextButton(onClick = { callback(EditorAction.FeedbackAction.DismissFeedback) }) {
                            Text(stringResource(android.R.string.ok))
                        }
                    },
                ) {
                    Text(message)
                }
            }
            val errorMessage = state.system.errorMessage
            if (errorMessage != null) {
                // Stays until its action clears the error. When a message is also set, both
                // snackbars sit in the same place and this one is drawn above it.
                Snackbar(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    action = {
                        TextButton(onClick = { callback(EditorAction.ConfirmAction.DismissError) }) {
                            Text(stringResource(android.R.string.ok))
                        }
                    },
                ) {
                    Text(errorMessage)
                }
            }
            // zIndex 20 is the highest in this Box, so this button is drawn above every other
            // overlay.
            QuickActionButton(
                state.system.toolbarVisible,
                // Shown while not immersive: it hides the toolbars until the next stroke
                { callback(EditorAction.BoardAction.ShowToolbars(0)) },
                boardCount,
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 16.dp, bottom = 16.dp)
                    .zIndex(20f),
            )
            GestureSheet(state.guidance, { callback(EditorAction.GuideAction.DismissPinchGuide(it)) })
            // With no zIndex, the guides are drawn above siblings at the default level but below
            // any overlay with a positive zIndex.
            AnimatedStage(
                state.guidance.toolbarGuideVisible,
                state.guidance.toolbarStep,
                guideAnchors,
                { callback(EditorAction.GuideAction.EndGuide) },
            )
        }
    }
}

/**
 * Takes the view model from the nearest ViewModelStoreOwner unless one is passed in. onBack does
 * nothing by default.
 */
@Composable
fun DoodleHomeScreen(
    viewModel: DoodleHomeViewModel = viewModel(),
    onBack: () -> Unit = {},
) {
    // Collecting the StateFlow recomposes the screen with each new DoodleState.
    val state by viewModel.state.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: a new owner removes the old observer and adds a fresh one, and
    // leaving composition removes it.
    DisposableEffect(lifecycleOwner) {
        val observer = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // onStop runs each time the screen leaves the foreground, so SaveFile can be sent
                // many times in one session.
                viewModel.onEvent(EditorAction.FileAction.SaveFile)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // The same view model is passed twice: its onEvent becomes the callback for actions, and the
    // instance itself is passed as homeState.
    DoodleHomeContent(
        state = state,
        callback = viewModel::onEvent,
        onBack = onBack,
        homeState = viewModel,
    )
}
