/*
 * Holds top bar pieces as lambda values. The slot lambdas with an ne2 receiver are passed to
 * DoodleTopBar as actions. The icon lambdas tint themselves from ResolveSize.LocalMeasured. The
 * private lambdas render DoodleTopBar and SimpleTopBar in several configurations. The action
 * buttons have empty click handlers.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// 顶栏相关的可组合片段
object MenuComposables {
    
    // 空白顶栏操作区
    val emptyTopBarSlot: @Composable ne2.() -> Unit = @Composable {
        // 不渲染任何内容
    }
    
    /**
     * Renders nothing, with the same ne2 receiver shape as emptyTopBarSlot.
     */
    val emptyContentSlot: @Composable ne2.() -> Unit = @Composable {
        // 不渲染任何内容
    }
    
    // 通用的"更多"图标
    val moreMenuIcon: @Composable () -> Unit = @Composable {
        // The tint is read from the composition local at the call site, so it follows whatever
        // value LocalMeasured provides there.
        Icon(
            imageVector = rm1.a(),
            contentDescription = "更多",
            tint = ResolveSize.LocalMeasured.current.iconColor()
        )
    }
    
    // "关于我们"顶栏的操作按钮
    val aboutTopBar: @Composable ne2.() -> Unit = @Composable {
        // The click handler is empty, so pressing the button only shows the icon.
        IconButton(onClick = {}, content = moreMenuIcon)
    }
    
    private val aboutTopBarPreview: @Composable () -> Unit = @Composable {
        // Shows the About bar with a navigation callback and the action slot defined just above.
        DoodleTopBar(title = "关于我们", onNavigationClick = {}, actions = aboutTopBar)
    }
    
    private val minimalTopBarPreview: @Composable () -> Unit = @Composable {
        // Minimal style with no navigation callback and no actions.
        DoodleTopBar(title = "最小样式标题", style = TopBarStyle.Minimal)
    }
    
    private val settingsTopBarPreview: @Composable () -> Unit = @Composable {
        // Close icon with its own content description and the divider hidden.
        DoodleTopBar(
            title = "设置页面",
            navigationIcon = TopBarNavIcon.Close,
            onNavigationClick = {},
            navigationContentDescription = "关闭",
            showDivider = false
        )
    }
    
    // 通用的"更多"图标（主页顶栏使用）
    val moreMenuItem: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = rm1.a(),
            contentDescription = "更多",
            tint = ResolveSize.LocalMeasured.current.iconColor()
        )
    }
    
    // 主页顶栏的操作按钮
    val homeTopBar: @Composable ne2.() -> Unit = @Composable {
        // Same empty click handler as aboutTopBar, but it uses moreMenuItem.
        IconButton(onClick = {}, content = moreMenuItem)
    }
    
    private val homeTopBarPreview: @Composable () -> Unit = @Composable {
        // ActionOnly style with a Menu navigation icon and the home action slot.
        DoodleTopBar(
            title = "主页",
            style = TopBarStyle.ActionOnly,
            navigationIcon = TopBarNavIcon.Menu,
            onNavigationClick = {},
            navigationContentDescription = "菜单",
            showDivider = false,
            actions = homeTopBar
        )
    }
    
    private val simpleTopBarPreview: @Composable () -> Unit = @Composable {
        // Passes the title and an empty lambda by position.
        SimpleTopBar("关于我们", {})
    }
}
