/*
 * Casts to Number, truncates to Int and negates, so 3.7 gives -3.
 */
package com.tool.doodle.presentation.screen.home2

internal val NegateIntConverter: (Any?) -> Int = { value ->
    -(value as Number).toInt()
}
