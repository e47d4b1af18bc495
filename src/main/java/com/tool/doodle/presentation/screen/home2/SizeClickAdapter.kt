package com.tool.doodle.presentation.screen.home2

import unnamed.HomeEvent

/**
 * Wraps a raw size in HomeEvent.Click.Size. No range check happens here.
 */
internal class SizeClickAdapter(private val onSizeClick: (HomeEvent) -> Unit) : (Int) -> Unit {
    override fun invoke(size: Int) {
        this.onSizeClick(HomeEvent.Click.Size(size))
    }
}
