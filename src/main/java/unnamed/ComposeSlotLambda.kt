/*
 * Composes its slots through SnackbarLayout and picks one of two layouts. oneRow is used when
 * there is no leading slot or when enabled is false, and newLineButton is used otherwise. Each
 * branch runs inside its own replace group with a distinct key, so the composer can tell the
 * branches apart. The packed flags are remapped into the changed mask that the callee expects.
 */
package unnamed

class ComposeSlotLambda(
    val leading: ((Composer, Int) -> Unit)?,
    val content: (Composer, Int) -> Unit,
    val trailing: ((Composer, Int) -> Unit)?,
    val shape: TextStyle,
    val containerColor: Long,
    val contentColor: Long,
    val flags: Int,
    val enabled: Boolean,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Work is skipped only when the changed mask with 0xB equals 2 and the composer allows
        // skipping; in every other case the layout is composed again.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.skipping) {
            if (leading == null) {
                // Without a leading slot, oneRow gets null in that place and 0x30 is forced into
                // the mask, where the other branches copy flags and 0x70.
                composer.startReplaceGroup(-2104362770)
                // For example, flags = 0x10000380 gives (flags shr 27) and 0xE = 0x2. It also
                // gives 0x380 copied through and 0x30 added, so the mask is 0x3B2.
                SnackbarLayout.oneRow(
                    content,
                    null,
                    trailing,
                    shape,
                    containerColor,
                    contentColor,
                    composer,
                    (flags shr 9 and 0xE000) or (flags shr 27 and 0xE) or 0x30 or (flags and 0x380) or (flags shr 9 and 0x70000)
                )
                composer.endReplaceGroup()
            } else {
                // With a leading slot present, enabled picks newLineButton. When enabled is false,
                // the same oneRow layout runs with the leading slot passed in.
                if (enabled) {
                    composer.startReplaceGroup(-2104362456)
                    SnackbarLayout.newLineButton(
                        content,
                        leading,
                        trailing,
                        shape,
                        containerColor,
                        contentColor,
                        composer,
                        (flags shr 9 and 0xE000) or (flags shr 27 and 0xE) or (flags and 0x70) or (flags and 0x380) or (flags shr 9 and 0x70000)
                    )
                } else {
                    composer.startReplaceGroup(-2104362176)
                    SnackbarLayout.oneRow(
                        content,
                        leading,
                        trailing,
                        shape,
                        containerColor,
                        contentColor,
                        composer,
                        (flags shr 9 and 0xE000) or (flags shr 27 and 0xE) or (flags and 0x70) or (flags and 0x380) or (flags shr 9 and 0x70000)
                    )
                }
                // Closes whichever of the two groups the branch above opened.
                composer.endReplaceGroup()
            }
        } else {
            // Skipping keeps the output already composed for this group.
            composer.skipToGroupEnd()
        }
    }
}
