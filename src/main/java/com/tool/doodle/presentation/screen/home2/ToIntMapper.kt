/*
 * Casts to Number and truncates to Int, so 2.9 gives 2.
 */
package com.tool.doodle.presentation.screen.home2

internal val ToIntMapper: (Any?) -> Int = { value ->
    (value as Number).toInt()
}
