/*
 * Renders row content as a single Text with a fixed string at 16 sp in medium font style; every
 * other text parameter keeps its default value.
 */
package unnamed

internal object OutlinedButtonBody : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skips when the change bits masked with 0x51 equal 16 and the composer allows skipping,
        // which keeps the previously emitted text.
        if ((changed and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val marker = ComposeDebug.marker
            TextComposables.Text(
                "\u7a0d\u540e\u66f4\u65b0",
                null,
                0L,
                TextUnits.sp(16),
                null,
                FontStyle.Medium,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                199686,
                0,
                65494
            )
        }
    }
}
