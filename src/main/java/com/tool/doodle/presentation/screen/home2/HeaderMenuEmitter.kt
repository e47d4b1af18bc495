/*
 * Each call sends the ShowStatus guide action to the stored action callback.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

internal class HeaderMenuEmitter(
    private val callback: (EditorAction) -> Unit
) : () -> Unit {
    override fun invoke() = callback(EditorAction.GuideAction.ShowStatus)
}
