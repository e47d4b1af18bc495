/*
 * Returns its argument as an Int; the usage-guide slide-in starts one full height below.
 */
package com.tool.doodle.presentation.screen.setting

object EnterIntMapper : (Any?) -> Int {
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
