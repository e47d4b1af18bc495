package com.tool.doodle.presentation.screen.home2

import unnamed.HomeEvent
import unnamed.HomeTab

/**
 * Wraps a clicked tab in HomeEvent.Click.Tab for the single event callback.
 */
internal class TabClickAdapter(private val onTabClick: (HomeEvent) -> Unit) : (HomeTab) -> Unit {
    override fun invoke(tab: HomeTab) {
        this.onTabClick(HomeEvent.Click.Tab(tab))
    }
}
