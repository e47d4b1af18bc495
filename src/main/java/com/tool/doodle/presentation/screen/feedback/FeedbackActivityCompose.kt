/*
 * Hosts the feedback screen inside the app theme. Going back and a successful feedback submission
 * both just finish the activity, so either one returns to the previous screen.
 */
package com.tool.doodle.presentation.screen.feedback

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import unnamed.DoodleTheme
import unnamed.FeedbackScreen

class FeedbackActivityCompose : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DoodleTheme {
                FeedbackScreen(
                    onBackClick = {
                        finish()
                    },
                    onFeedbackSuccess = {
                        finish()
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }


    companion object {
        /**
         * A constant flag of zero, with nothing here reading it.
         */
        const val defaultFlag = 0
    }
}
