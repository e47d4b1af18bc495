package unnamed

import com.tool.doodle.R

/**
 * Confirmation dialog for deleting pages, with an optional "delete all" checkbox.
 */
object DeleteDialogs {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun ShowConfirmDialog(
        pageCount: Int,
        deleteCount: Int,
        onConfirm: (Boolean) -> Unit,
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // Each parameter owns a 3-bit slot in changed: pageCount 0xe, deleteCount 0x70, onConfirm
        // 0x380, onDismiss 0x1c00. A zero slot means the caller did not know, so the value is
        // compared here.
        var dirty = changed
        val restartComposer = composer.startRestartGroup(-863075407)
        if ((changed and 0xe) == 0) {
            // The first bit of a slot marks "same" and the next marks "different": 2/4 here, then
            // 16/32, 128/256 and 2048/1024 for the other parameters.
            dirty = (if (restartComposer.changed(pageCount)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.changed(deleteCount)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.changedInstance(onConfirm)) 256 else 128)
        }
        val flags = if ((changed and 0x1c00) == 0) {
            dirty or (if (restartComposer.changedInstance(onDismiss)) 2048 else 1024)
        } else {
            dirty
        }
        // 1170 is 2+16+128+1024, every slot "same", with bit 0 clear; only then is the whole body
        // skipped.
        if ((flags and 0x16db) == 1170 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            // Remembered "delete all" checkbox state
            restartComposer.startReplaceGroup(-492369756)
            // The state is made once, starting false, and then kept across recompositions.
            var slot = restartComposer.nextSlot()
            if (slot === Composer.Empty) {
                slot = ComposeUtils.mutableStateOf(false)
                restartComposer.updateValue(slot)
            }
            // Closes the remember group opened just above.
            restartComposer.end(false)
            val deleteAll = slot as StateValue<Boolean>
            val containerColor = restartComposer.consume(ThemeColors.local).dialogBackground()

            val confirmButton: (Composer, Int) -> Unit = { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    innerComposer.startReplaceGroup(511388516)
                    // The click action is rebuilt when onConfirm or the checkbox state changes;
                    // otherwise the remembered one is reused.
                    val changedAny = innerComposer.changed(onConfirm) or innerComposer.changed(deleteAll)
                    var onClick = innerComposer.rememberedValue()
                    if (changedAny || onClick === Composer.Empty) {
                        onClick = ConfirmDeleteAction(deleteAll, onConfirm)
                        innerComposer.updateRememberedValue(onClick)
                    }
                    innerComposer.endReplaceGroup()
                    Buttons.textButton(
                        onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        DeleteDialogTexts.confirm, innerComposer, 805306368, 510
                    )
                }
            }

            val dismissButton: (Composer, Int) -> Unit = { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    // flags shr 9 moves the onDismiss slot (0x1c00) into the first-argument slot
                    // (0xe), passing its known change state along.
                    Buttons.textButton(
                        onDismiss, null, false, null, null, null, null, null, null,
                        DeleteDialogTexts.dismiss, innerComposer, (flags shr 9 and 0xe) or 0x30000000, 510
                    )
                }
            }

            val text: (Composer, Int) -> Unit = { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 0xb) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                } else {
                    // Column holding the message and, for several pages, the "delete all" row
                    innerComposer.startReplaceGroup(-483455358)
                    val modifier = Modifier
                    val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, Alignment.start, innerComposer)
                    innerComposer.startReplaceGroup(-1323940314)
                    val densityLocal = CompositionLocals.density
                    val density = innerComposer.consume(densityLocal)
                    val layoutDirectionLocal = CompositionLocals.layoutDirection
                    val layoutDirection = innerComposer.consume(layoutDirectionLocal)
                    val viewConfigurationLocal = CompositionLocals.viewConfiguration
                    val viewConfiguration = innerComposer.consume(viewConfigurationLocal)
                    val nodeFactory = UiNode.nodeFactory
                    val columnMaterializer = ModifierMaterializer.materializerOf(modifier)
                    // A node can be emitted only through the expected applier type.
                    if (innerComposer.applier !is Applier) {
                        UiFunctions.invalidApplier()
                    }
                    innerComposer.startReusableNode()
                    // A node is created on first insertion; on recomposition the existing one is
                    // reused.
                    if (innerComposer.inserting) {
                        innerComposer.createNode(nodeFactory)
                    } else {
                        innerComposer.useNode()
                    }
                    innerComposer.disableReusing()
                    val setMeasurePolicy = UiNode.setMeasurePolicy
                    ComposeUtils.setProperty(innerComposer, columnPolicy, setMeasurePolicy)
                    val setDensity = UiNode.setDensity
                    ComposeUtils.setProperty(innerComposer, density, setDensity)
                    val setLayoutDirection = UiNode.setLayoutDirection
                    ComposeUtils.setProperty(innerComposer, layoutDirection, setLayoutDirection)
                    val setViewConfiguration = UiNode.setViewConfiguration
                    LayoutSupport.startContent(
                        0,
                        columnMaterializer,
                        NodeSupport.applyViewConfiguration(innerComposer, viewConfiguration, setViewConfiguration, innerComposer),
                        innerComposer,
                        2058660585
                    )
                    // The message is formatted with pageCount.
                    val message = UiFunctions.resources(innerComposer)
                        .getString(R.string.confirm_delete_page, pageCount)
                    val colorsLocal = ThemeColors.local
                    TextViews.text(
                        message, null, innerComposer.consume(colorsLocal).textPrimary(), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, null, null, innerComposer, 0, 0, 65530
                    )
                    innerComposer.startReplaceGroup(-1150282943)
                    // The spacer, checkbox and label appear only when more than one page is to be
                    // deleted.
                    if (deleteCount > 1) {
                        UiFunctions.spacer(SizeModifiers.height(modifier, Spacing.small), innerComposer, 6)
                        val rowModifier = SizeModifiers.fillMaxWidth(modifier)
                        val verticalAlignment = Alignment.centerVertically
                        innerComposer.startReplaceGroup(693286680)
                        val rowPolicy = RowLayouts.measurePolicy(Arrangements.start, verticalAlignment, innerComposer)
                        innerComposer.startReplaceGroup(-1323940314)
                        val rowDensity = innerComposer.consume(densityLocal)
                        val rowLayoutDirection = innerComposer.consume(layoutDirectionLocal)
                        val rowViewConfiguration = innerComposer.consume(viewConfigurationLocal)
                        val rowMaterializer = ModifierMaterializer.materializerOf(rowModifier)
                        if (innerComposer.applier !is Applier) {
                            UiFunctions.invalidApplier()
                        }
                        innerComposer.startReusableNode()
                        if (innerComposer.inserting) {
                            innerComposer.createNode(nodeFactory)
                        } else {
                            innerComposer.useNode()
                        }
                        LayoutSupport.startContent(
                            0,
                            rowMaterializer,
                            LayoutSupport.updateNode(
                                innerComposer, innerComposer, rowPolicy, setMeasurePolicy, innerComposer, rowDensity,
                                setDensity, innerComposer, rowLayoutDirection, setLayoutDirection, innerComposer,
                                rowViewConfiguration, setViewConfiguration, innerComposer
                            ),
                            innerComposer,
                            2058660585
                        )
                        val checked = deleteAll.value
                        innerComposer.startReplaceGroup(1157296644)
                        // The toggle handler is rebuilt only when the state object itself changes.
                        val stateChanged = innerComposer.changed(deleteAll)
                        var onCheckedChange = innerComposer.rememberedValue()
                        if (stateChanged || onCheckedChange === Composer.Empty) {
                            onCheckedChange = ToggleDeleteAll(deleteAll)
                            innerComposer.updateRememberedValue(onCheckedChange)
                        }
                        innerComposer.endReplaceGroup()
                        Checkboxes.checkbox(
                            checked,
                            onCheckedChange as (Boolean) -> Unit,
                            null,
                            false,
                            CheckboxColors.colors(
                                innerComposer.consume(colorsLocal).accent(),
                                innerComposer.consume(colorsLocal).textSecondary(),
                                innerComposer,
                                60
                            ),
                            null,
                            innerComposer,
                            0,
                            44
                        )
                        val label = ComposeUtils.stringResource(R.string.delete_all_pages_except_first, innerComposer)
                        val labelStyle = innerComposer.consume(ThemeTypography.local).label
                        TextViews.text(
                            label, null, innerComposer.consume(colorsLocal).textSecondary(), 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, null, labelStyle, innerComposer, 0, 0, 32762
                        )
                        RowSupport.endRow(innerComposer)
                    }
                    // Must mirror the openings above in reverse: the if group, the content group,
                    // the node, then the two layout groups.
                    innerComposer.endReplaceGroup()
                    innerComposer.endReplaceGroup()
                    innerComposer.endNode()
                    innerComposer.endReplaceGroup()
                    innerComposer.endReplaceGroup()
                }
            }

            // As with the dismiss button, onDismiss's slot bits are shifted into the
            // first-argument position.
            AlertDialogs.alertDialog(
                onDismiss,
                ComposableLambdas.lambda(restartComposer, -317150215, confirmButton),
                null,
                ComposableLambdas.lambda(restartComposer, 840382075, dismissButton),
                null,
                DeleteDialogTexts.title,
                ComposableLambdas.lambda(restartComposer, -1718286786, text),
                null,
                containerColor,
                0L,
                0L,
                0L,
                0.0f,
                null,
                restartComposer,
                (flags shr 9 and 0xe) or 0x1b0c30,
                0,
                16020
            )
        }
        // Lets the runtime call this function again on recomposition
        val scope = restartComposer.endRestartGroup()
        if (scope != null) {
            // changed or 1 sets bit 0, which the skip check requires to be clear, so the restarted
            // call always runs the body.
            scope.block = { innerComposer: Composer, _: Int ->
                ShowConfirmDialog(
                    pageCount,
                    deleteCount,
                    onConfirm,
                    onDismiss,
                    innerComposer,
                    UiFunctions.updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
