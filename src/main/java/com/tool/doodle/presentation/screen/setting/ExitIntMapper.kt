/*
 * Returns its argument as an Int; the usage-guide slide-out ends one full height below.
 */
package com.tool.doodle.presentation.screen.setting

object ExitIntMapper : (Any?) -> Int {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
