package com.tool.doodle.presentation.screen.home2

import unnamed.HomeEvent

/**
 * Wraps a raw index in HomeEvent.Click.Index. No range check happens here.
 */
internal class IndexClickAdapter(private val onIndexClick: (HomeEvent) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        this.onIndexClick(HomeEvent.Click.Index(index))
    }
}
