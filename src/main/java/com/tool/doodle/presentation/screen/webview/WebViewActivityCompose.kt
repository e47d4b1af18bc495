/*
 * Shows a page in WebViewScreen. start puts the title and URL into the intent under extra_title
 * and extra_url, onCreate reads them back under the same keys, and the screen's back action
 * finishes the activity.
 */
package com.tool.doodle.presentation.screen.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import unnamed.DoodleTheme
import unnamed.WebViewScreen

/**
 * Shows a web page (the agreements, the free-VIP activity page) with its title.
 */
class WebViewActivityCompose : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("extra_title").orEmpty()
        // A missing extra becomes an empty string, so the screen never receives null.
        val url = intent.getStringExtra("extra_url").orEmpty()
        setContent {
            DoodleTheme {
                WebViewScreen(title, url, onBackClick = { finish() })
            }
        }
    }

    companion object {
        /**
         * Lets Java callers write WebViewActivityCompose.start without going through Companion.
         */
        @JvmStatic
        fun start(context: Context, title: String, url: String) {
            context.startActivity(
                Intent(context, WebViewActivityCompose::class.java)
                    .putExtra("extra_title", title)
                    .putExtra("extra_url", url)
            )
        }
    }
}
