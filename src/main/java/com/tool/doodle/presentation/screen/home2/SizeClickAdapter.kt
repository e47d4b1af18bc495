package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

/**
 * Wraps a raw size in ToolAction.SetPenSize. No range check happens here.
 */
internal class SizeClickAdapter(private val onSizeClick: (EditorAction) -> Unit) : (Int) -> Unit {
    override fun invoke(size: Int) {
        this.onSizeClick(EditorAction.ToolAction.SetPenSize(size.toFloat()))
    }
}
