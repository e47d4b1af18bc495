package com.tool.doodle.presentation.screen.home2

import unnamed.ColorPickerTab
import unnamed.EditorAction

/**
 * Wraps a clicked colour picker tab in SwitchColorPickerTab for the single event callback.
 */
internal class TabClickAdapter(private val onTabClick: (EditorAction) -> Unit) : (ColorPickerTab) -> Unit {
    override fun invoke(tab: ColorPickerTab) {
        this.onTabClick(EditorAction.ColorPickerAction.SwitchColorPickerTab(tab))
    }
}
