/*
 * Finishes the given login activity when invoked as a no-argument callback.
 */
package com.tool.doodle.presentation.screen.login

internal class FinishActivityAction(private val activity: LoginActivityCompose) : () -> Unit {
    override fun invoke() {
        this.activity.finish()
    }
}
