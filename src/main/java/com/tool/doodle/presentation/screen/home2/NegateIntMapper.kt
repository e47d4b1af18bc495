/*
 * Same steps as NegateIntConverter; null or non-Number input fails the cast.
 */
package com.tool.doodle.presentation.screen.home2

internal val NegateIntMapper: (Any?) -> Int = { value ->
    -(value as Number).toInt()
}
