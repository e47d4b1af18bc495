package com.tool.doodle.presentation.screen.feedback

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import unnamed.ComposableTestFeedback
import unnamed.DoodleTheme
import unnamed.setComposeContent

class FeedbackActivityCompose : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setComposeContent(runActivity = this) {
            DoodleTheme {
                // Back and close both just finish this activity, so either one ends the screen the
                // same way.
                ComposableTestFeedback(
                    back = {
                        finish()
                    },
                    closeAction = {
                        finish()
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }


    companion object {
        const val defaultFlag = 0
    }
}
