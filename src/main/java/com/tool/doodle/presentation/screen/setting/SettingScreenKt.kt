/*
 * Builds the settings screen: a fixed top bar over a scrollable column of preference cards, menu
 * groups and account actions, plus two confirmation dialogs and a bottom-sheet usage guide layered
 * on top in the same Box. State comes from the view model's state flow, and user info is refreshed
 * on every resume, so returning from the login or VIP activities updates the login and VIP text.
 * Toggles and setters receive objects wrapping the view model, while dialog and guide visibility
 * live in local remembered flags. Menu rows launch other activities or the app-store page through
 * the composition's context.
 */
package com.tool.doodle.presentation.screen.setting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tool.doodle.R
import com.tool.doodle.presentation.screen.about.AboutActivityCompose
import com.tool.doodle.presentation.screen.feedback.FeedbackActivityCompose
import com.tool.doodle.presentation.screen.login.LoginActivityCompose
import com.tool.doodle.presentation.screen.vip.OpenVipActivityCompose
import com.tool.doodle.vip.config.VipConfigManager
import unnamed.AccountSettingsContent
import unnamed.BannerDialog
import unnamed.BannerStorage
import unnamed.ConfirmDialog
import unnamed.PreferenceItem
import unnamed.PreferencePairItem
import unnamed.SettingMenuGroup
import unnamed.SettingMenuItem
import unnamed.SettingTopBar
import unnamed.SettingsViewModel
import unnamed.ToolbarAutoHide
import unnamed.UsageGuideContent

/**
 * Draws the whole settings page; onBackClick is wired only to the top bar, and the default view
 * model comes from viewModel(), so it is shared with anything else that asks for the same type
 * from the same owner.
 */
@Composable
fun SettingScreen(
    onBackClick: () -> Unit,
    viewModel: SettingsViewModel = viewModel(),
    modifier: Modifier = Modifier
) {
    // Reading uiState through collectAsState recomposes the screen on each new emission, so
    // toggles, the VIP expiry text and the login-dependent rows show the latest state.
    val uiState by viewModel.stateFlow.collectAsState()

    // The context launches the other activities and shows toasts; the configuration supplies
    // orientation and width, and reading it here recomposes the screen when either changes.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner removes the old observer and registers a fresh one. A
    // newly added observer is brought up to the owner's current state, so if the host is already
    // resumed the refresh also runs once on first display.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Runs on each resume, which covers coming back from the login and VIP activities
                // started by the menu below.
                viewModel.refreshUserInfo()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the screen leaves composition stops refreshes for a screen
        // that is gone and keeps the lifecycle from holding this lambda.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val isLandscape = configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    val screenWidth = configuration.screenWidthDp.toFloat()
    // Landscape uses 60% of the screen width, e.g. an 800dp-wide screen gives a 480dp column; in
    // portrait the column fills the width instead.
    val contentWidth = if (isLandscape) {
        (screenWidth * 0.6f)
    } else {
        screenWidth - 32
    }

    // 弹框状态
    var isExitDialogVisible by remember { mutableStateOf(false) }
    // Separate flags let the exit and logout confirmations open independently; both dialogs are
    // composed every time and only their visible argument changes.
    var isLogoutDialogVisible by remember { mutableStateOf(false) }

    // Controls the usage-guide overlay; the first menu row sets it, and the scrim and the
    // overlay's back button clear it.
    var isUsageGuideVisible by remember { mutableStateOf(false) }

    // Children declared later draw on top, so the dialogs and the guide overlay declared after the
    // column cover the page.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            // Kept outside the scrolling column so the bar stays fixed while the settings scroll.
            SettingTopBar(title = "应用设置", onBackClick = onBackClick)

            // TopCenter centres the narrower landscape column; in portrait the column fills the
            // width, so the alignment has no visible effect.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = if (isLandscape) Alignment.TopCenter else Alignment.TopStart
            ) {
                // 横屏时内容居中并限制宽度
                val columnModifier = if (isLandscape) {
                    // A fixed width in dp from contentWidth keeps the landscape content from
                    // stretching across the whole screen.
                    Modifier.width(contentWidth.dp)
                } else {
                    Modifier.fillMaxWidth()
                }
                Modifier.then(columnModifier)

                // Only this column scrolls; its fixed or full width comes from columnModifier.
                Column(
                    modifier = columnModifier
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState())
                ) {
                    // remember without keys reads the banner config once while this screen stays
                    // in composition, so later changes in VipConfigManager are not seen until the
                    // screen re-enters composition.
                    val bannerConfig = remember { VipConfigManager.getBannerConfig() }
                    // The banner id, or null when there is no config, serves as the key for the
                    // dismissed flag.
                    val bannerText = bannerConfig?.id
                    // The dismissed flag is reloaded from storage whenever the id changes; with no
                    // config it starts false, and the check below still hides the banner.
                    var bannerDismissed by remember(bannerText) {
                        mutableStateOf(
                            if (bannerConfig != null) BannerStorage.isDismissed(bannerConfig.id) else false
                        )
                    }
                    // The banner appears only if a config exists, is enabled and visible, and its
                    // id has not been dismissed. Dismissing stores the id so the banner stays
                    // hidden next time, and flips the local flag so it disappears at once without
                    // reading storage again.
                    if (bannerConfig != null && bannerConfig.enabled && bannerConfig.visible && !bannerDismissed) {
                        BannerDialog(
                            config = bannerConfig,
                            onDismiss = {
                                BannerStorage.dismissVersion(bannerConfig.id)
                                bannerDismissed = true
                            }
                        )
                    }

                    // In landscape the width is already limited, so only vertical padding is
                    // added; portrait gets 16dp on each side. Cards are spaced 20dp apart in
                    // landscape and 16dp in portrait.
                    Column(
                        modifier = Modifier.padding(
                            horizontal = if (isLandscape) 0.dp else 16.dp,
                            vertical = 16.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(if (isLandscape) 20.dp else 16.dp)
                    ) {
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        ) {
                            // Shows the current landscape lock value; the handler wraps the view
                            // model and is created again on each recomposition.
                            PreferenceItem(
                                uiState.appSettings.landscapeLocked,
                                LandscapeLockToggle(viewModel)
                            )
                        }

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        ) {
                            // Two settings share one card; values and handlers are paired by
                            // position, first the clear-screen confirmation, then the scale
                            // control panel.
                            PreferencePairItem(
                                uiState.appSettings.clearScreenShowConfirmDialog,
                                uiState.appSettings.scaleControlPanelVisible,
                                ClearScreenConfirmToggle(viewModel),
                                ScaleControlPanelToggle(viewModel)
                            )
                        }

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        ) {
                            // Passes the auto-hide flag and its delay in seconds, followed by one
                            // handler for each, in that order.
                            ToolbarAutoHide(
                                uiState.appSettings.autoHideToolbar,
                                uiState.appSettings.toolbarAutoHideDelaySeconds,
                                ControlPanelVisibilityToggle(viewModel),
                                ToolbarAutoHideDelaySetter(viewModel)
                            )
                        }

                        // Rebuilt on each recomposition so the purchase row's right text follows
                        // the current VIP state; the usage row only opens the local guide overlay.
                        val menuItems = listOf(
                            SettingMenuItem(
                                title = "使用说明",
                                rightText = "",
                                onClick = { isUsageGuideVisible = true }
                            ),
                            SettingMenuItem(
                                title = "购买会员",
                                rightText = if (uiState.userProfile.vip.isVip) "(${uiState.userProfile.vip.expirationTime}到期)" else "",
                                onClick = {
                                    if (uiState.userProfile.isLoggedIn) {
                                        // Logged-in users go straight to the purchase screen; the
                                        // VIP text above updates when this screen resumes
                                        // afterward.
                                        context.startActivity(android.content.Intent(context, OpenVipActivityCompose::class.java))
                                    } else {
                                        // Users who are not logged in are sent to login instead;
                                        // the resume refresh then picks up the new login state.
                                        context.startActivity(android.content.Intent(context, LoginActivityCompose::class.java))
                                    }
                                }
                            )
                        )

                        SettingMenuGroup(menuItems)

                        // The free-VIP activity row shows while the VIP config turns the activity on.
                        if (uiState.showFreeMemberEntry) {
                            // A separate one-item group whose click handler is built from the
                            // context.
                            SettingMenuGroup(listOf(SettingMenuItem(title = "免费领会员", rightText = "", onClick = FreeVipWebViewOpener(context))))
                        }

                        SettingMenuGroup(
                            listOf(
                                SettingMenuItem(
                                    title = "应用好评",
                                    rightText = "",
                                    onClick = {
                                        // 跳转到手机应用商店给当前应用好评
                                        val appPackageName = context.packageName
                                        try {
                                            // 通过市场协议打开
                                            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                                                data = android.net.Uri.parse("market://details?id=$appPackageName")
                                                // NEW_TASK lets startActivity work even when the
                                                // context is not an Activity.
                                                flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                                            }
                                            // resolveActivity returns null when nothing handles
                                            // the intent; checking first avoids an
                                            // ActivityNotFoundException and shows a toast instead.
                                            if (intent.resolveActivity(context.packageManager) != null) {
                                                context.startActivity(intent)
                                            } else {
                                                // 没有应用商店时提示
                                                android.widget.Toast.makeText(
                                                    context,
                                                    "未找到应用市场，请手动前往应用商店搜索",
                                                    android.widget.Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        } catch (e: Exception) {
                                            // Any failure while building or starting the intent is
                                            // logged and reported by a toast rather than crashing
                                            // the screen.
                                            e.printStackTrace()
                                            android.widget.Toast.makeText(
                                                context,
                                                "打开应用市场失败，请手动前往应用商店搜索",
                                                android.widget.Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }
                                )
                            )
                        )
                        // The about and feedback rows start their activities directly, with no
                        // login check.
                        SettingMenuGroup(
                            listOf(
                                SettingMenuItem(
                                    title = "关于我们",
                                    rightText = "",
                                    onClick = { context.startActivity(android.content.Intent(context, AboutActivityCompose::class.java)) }
                                ),
                                SettingMenuItem(
                                    title = "意见反馈",
                                    rightText = "",
                                    onClick = { context.startActivity(android.content.Intent(context, FeedbackActivityCompose::class.java)) }
                                )
                            )
                        )

                        // Neither callback acts directly; each only opens its confirmation dialog,
                        // and the view model's logout runs only when that dialog is confirmed.
                        AccountSettingsContent(
                            isLoggedIn = uiState.userProfile.isLoggedIn,
                            onExit = {
                                isExitDialogVisible = true
                            },
                            onLogout = {
                                isLogoutDialogVisible = true
                            }
                        )

                        // Adds 20dp after the last group so it does not end flush with the bottom
                        // of the scroll area.
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
        }

        // 退出登录确认弹框
        ConfirmDialog(
            title = "确认退出",
            message = stringResource(R.string.confirm_exit),
            onConfirm = {
                viewModel.logout()
                isExitDialogVisible = false
            },
            onDismiss = {
                isExitDialogVisible = false
            },
            visible = isExitDialogVisible
        )

        // 注销账号确认弹框
        ConfirmDialog(
            title = "确认注销",
            message = "确定注销账号吗？",
            onConfirm = {
                viewModel.logout()
                isLogoutDialogVisible = false
            },
            onDismiss = {
                isLogoutDialogVisible = false
            },
            visible = isLogoutDialogVisible
        )

        // 使用指南弹层，从底部滑入
        AnimatedVisibility(
            visible = isUsageGuideVisible,
            enter = fadeIn(tween(300)) + slideInVertically(tween(300), EnterIntMapper),
            exit = fadeOut(tween(300)) + slideOutVertically(tween(300), ExitIntMapper)
        ) {
            // The overlay fades and slides over 300ms; EnterIntMapper and ExitIntMapper return the
            // full height, so it rises from below and sinks back down. This full-screen
            // half-transparent scrim closes the guide on tap, with indication null and its own
            // interaction source so no ripple shows.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Clearing the flag starts the 300ms exit animation rather than removing
                        // the overlay at once.
                        isUsageGuideVisible = false
                    }
            ) {
                // The sheet is pinned to the bottom at 90% of the height, e.g. 720dp on an 800dp
                // screen, leaving an 80dp band of scrim at the top that can be tapped to close.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxHeight(0.9f)
                        // 拦截点击，避免触发遮罩层关闭
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {}
                ) {
                    // Only the top corners are rounded, since the sheet's bottom edge meets the
                    // screen edge.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                            )
                    ) {
                        // The sheet's own back button also closes the guide, so tapping the scrim
                        // is not the only way out.
                        SettingTopBar(
                            title = "使用指南",
                            onBackClick = { isUsageGuideVisible = false }
                        )
                        // The guide content fills the rest of the sheet below its bar.
                        UsageGuideContent()
                    }
                }
            }
        }
    }
}
