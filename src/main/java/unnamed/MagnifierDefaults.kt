/*
 * Holds fixed magnifier values: three spacings read from SpacingTokens, with offset, width and
 * height all reusing the base spacing, plus plain integer alpha and duration values.
 */
package unnamed

object MagnifierDefaults {
    val DefaultSpacing



    = SpacingTokens.base
    val SmallSpacing



    = SpacingTokens.small
    val LargeSpacing



    = SpacingTokens.large
    val DefaultOffset = DefaultSpacing
    val DefaultWidth = DefaultSpacing
    val DefaultHeight = DefaultSpacing
    val DefaultAlpha = 9
    val DefaultDuration = 27
}
