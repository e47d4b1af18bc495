package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

/**
 * Wraps a raw index in ColorPickerAction.OpenColorPickerForEdit. No range check happens here.
 */
internal class IndexClickAdapter(private val onIndexClick: (EditorAction) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        this.onIndexClick(EditorAction.ColorPickerAction.OpenColorPickerForEdit(index))
    }
}
