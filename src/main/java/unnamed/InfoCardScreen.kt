/*
 * Shows a web page in an embedded WebView under a top bar, with a loading indicator drawn over it
 * while the page loads. The AndroidView factory builds the WebView once and stores it in state, so
 * the back handlers can walk its history and the dispose effect can destroy it. The WebView's
 * clients write the loading, back-history and menu flags, and those flags drive the indicator, the
 * system back handler and the top bar's menu button. Loading ends when progress reaches 100, when
 * a page finishes, or after a five-second timeout.
 */
package unnamed

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay

/**
 * 使用WebView显示网页内容的屏幕
 *
 * @param title 页面标题
 * @param url 要加载的URL
 * @param onBackClick 返回回调
 * @param onMenuClick 菜单回调（可选）
 * @param modifier 修饰符
 */
@Composable
fun WebViewScreen(
    title: String,
    url: String,
    onBackClick: () -> Unit,
    onMenuClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Written by the clients whenever a link is followed or a page starts or finishes.
    var currentUrl by remember { mutableStateOf(url) }
    var isLoading by remember { mutableStateOf(true) }
    // Stays null until the factory runs, so until then the system back handler does nothing and
    // handleBack goes straight to onBackClick.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Refreshed only in onPageFinished, and it decides whether the system back handler takes the
    // back press.
    var canGoBack by remember { mutableStateOf(false) }
    // Becomes true once the first page finishes, and nothing here sets it back to false.
    var showMenu by remember { mutableStateOf(false) }

    // 加载超过5秒后不再显示加载状态
    LaunchedEffect(isLoading) {
        if (isLoading) {
            // The effect restarts each time isLoading changes: if loading ends within 5000 ms the
            // coroutine is cancelled, otherwise the check after the delay hides the indicator, for
            // example on a page stuck at 60% progress.
            delay(5000)
            if (isLoading) {
                isLoading = false
            }
        }
    }

    // 系统返回键：网页可后退时先后退，否则退出页面
    BackHandler(enabled = canGoBack) {
        // Runs only while canGoBack is true; when it is disabled, the back press goes to the next
        // handler in the dispatcher.
        webView?.let { view ->
            if (view.canGoBack()) {
                view.goBack()
            } else {
                onBackClick()
            }
        }
    }

    // 处理返回逻辑
    val handleBack: () -> Unit = {
        when {
            // Asks the WebView directly instead of using canGoBack, so the top bar's back button
            // works even before a page has finished.
            webView?.canGoBack() == true -> {
                webView?.goBack()
            }
            else -> {
                onBackClick()
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            DoodleTopBar(
                title = title,
                onBackClick = handleBack,
                backgroundColor = LocalAppColors.current.topBar,
                actions = {
                    if (showMenu) {
                        // The button appears only after a page has finished and only if a callback
                        // was passed.
                        onMenuClick?.let { menuClick ->
                            TextButton(onClick = menuClick) {
                                Icon(Icons.Default.MoreVert, contentDescription = null)
                            }
                        }
                    }
                }
            )

            Box(modifier = Modifier.fillMaxSize()) {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // Fills the Box, which in turn fills the rest of the Column below the
                            // top bar.
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )

                            // Every load skips the cache; DOM storage and pinch zoom are enabled
                            // while the on-screen zoom buttons stay hidden.
                            settings.apply {
                                // 禁用JavaScript
                                javaScriptEnabled = false
                                // 设置缓存模式
                                cacheMode = WebSettings.LOAD_NO_CACHE
                                // 启用DOM存储
                                domStorageEnabled = true
                                // 支持缩放
                                setSupportZoom(true)
                                builtInZoomControls = true
                                displayZoomControls = false
                            }

                            // 设置WebChromeClient以处理加载进度
                            webChromeClient = object : WebChromeClient() {
                                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                                    super.onProgressChanged(view, newProgress)
                                    // Any progress from 0 to 99 keeps the indicator visible, and
                                    // 100 hides it; for example, progress 80 sets isLoading to
                                    // true.
                                    isLoading = newProgress < 100
                                }
                            }

                            // 设置WebViewClient以处理页面加载
                            webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(
                                    view: WebView?,
                                    request: WebResourceRequest?
                                ): Boolean {
                                    // Returning false lets the WebView load the link itself, and a
                                    // request with no URL is also left to the WebView.
                                    val newUrl = request?.url?.toString() ?: return false
                                    currentUrl = newUrl
                                    return false
                                }

                                override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                                    super.onPageStarted(view, url, favicon)
                                    isLoading = true
                                    currentUrl = url ?: ""
                                }

                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    isLoading = false
                                    currentUrl = url ?: ""
                                    // Reads back history from the WebView being built through
                                    // this@apply, because the view parameter is nullable.
                                    canGoBack = this@apply.canGoBack()
                                    showMenu = true
                                }
                            }

                            // 加载URL
                            loadUrl(url)
                            // Publishing the instance into state gives the back handlers and the
                            // dispose effect access to it.
                            webView = this
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { view ->
                        // 当URL变化时，加载新的URL
                        if (view.url != url) {
                            // Runs on recomposition and reloads whenever the WebView's URL differs
                            // from the url parameter, for example after the caller passes a new
                            // address.
                            view.loadUrl(url)
                        }
                    }
                )

                // 如果正在加载，显示加载指示器
                if (isLoading) {
                    // Declared after the AndroidView in the same Box, so it is drawn on top of the
                    // page.
                    LoadingIndicator("加载中...")
                }
            }
        }
    }

    // Keyed on Unit, so it is set up once and destroys the WebView when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            webView?.destroy()
        }
    }
}
