/*
 * Casts an untyped value to Number and converts it with toInt, so 2.9 gives 2, and null or a
 * non-number throws.
 */
package com.tool.doodle.presentation.screen.home2

internal object IntUnboxer : (Any?) -> Int {
    override fun invoke(value: Any?): Int {
        val number: Number = (value as Number)
        val result: Int = number.toInt()
        return result
    }
}
