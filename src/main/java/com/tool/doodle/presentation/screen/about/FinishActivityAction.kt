/*
 * Callback that closes the About screen by finishing its activity.
 */
package com.tool.doodle.presentation.screen.about

class FinishActivityAction(private val activity: AboutActivityCompose) : () -> Unit {

        override operator fun invoke() {
            activity.finish()
        }
}
