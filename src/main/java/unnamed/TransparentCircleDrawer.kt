/*
 * Draws a rounded rectangle in the default palette color at 0.3 alpha, passing a value packed from
 * 6 dp converted to pixels on both axes.
 */
package unnamed

val TransparentCircleDrawer: DrawingScope.() -> Unit = {
    DrawScopeDefaults.drawRoundRect(
        this,
        ColorPalette.withAlpha(ColorPalette.defaultColor, 0.3f),
        0L,
        0L,
        GeometryUtils.pack(dpToPx(6f), dpToPx(6f)),
        null,
        246
    )
}
