/*
 * Lays out a full-size column padded by the system-bar insets. The column holds a padded header
 * and then one tool panel. The panel's color is kept in a remembered holder, which is rebuilt only
 * when the selected or default color changes. Layout state chooses between the wide and compact
 * panels, and both get the same arguments. The column's layout node is created when the composer
 * is inserting, reused otherwise, updated with the measure policy, density and layout direction,
 * and closed once the chosen panel has been emitted.
 */
package unnamed

class GridContentLambda(val onHeaderAction: () -> Unit, val changedFlags: Int, val selectedColor: Int?, val defaultColor: Int, val changedFlags1: Int, val layoutState: LayoutState, val toolState: ToolState, val colors: List<Int>, val toolConfig: ToolConfig, val onToolStateChange: (ToolState) -> Unit, val onColorSelect: (Int) -> Unit, val onWidthSelect: (Int) -> Unit, val onOpacitySelect: (Int) -> Unit, val onPrimaryClick: () -> Unit, val onSecondaryClick: () -> Unit) : LambdaBase(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, flags: Int) {
        // When the change flags match the unchanged pattern and the composer is skipping, the
        // whole column is skipped.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the sides given by 32 of the system-bar insets are applied as padding, on top
            // of filling the available size.
            val modifier = InsetsModifiers.insetsPadding(SizeModifiers.fillSize(Modifier), InsetsSides.only(SystemInsets.systemBars(composer), 32))
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.Companion.start, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(Locals.density)
            val layoutDirection = composer.consume(Locals.layoutDirection)
            val viewConfiguration = composer.consume(Locals.viewConfiguration)
            val factory = UiNode.constructor
            val content = Layouts.materializerOf(modifier)
            // Emitting the node requires an ApplyTarget applier. With any other applier,
            // invalidApplier is called and an exception is thrown before the node is started.
            if (composer.applier !is ApplyTarget<*>) {
                ComposeSupport.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // During the first insertion a new node is built from the factory; on later passes the
            // existing node in the slot is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            RuntimeHelpers.updateNode(composer, measurePolicy, UiNode.setMeasurePolicy)
            RuntimeHelpers.updateNode(composer, density, UiNode.setDensity)
            RuntimeHelpers.updateNode(composer, layoutDirection, UiNode.setLayoutDirection)
            ContentUpdates.emitContent(0, content, NodeUpdates.applyViewConfiguration(composer, viewConfiguration, UiNode.setViewConfiguration, composer), composer, 2058660585)
            // The header's change bits are taken from changedFlags shifted right by 3, masked to
            // 14, with 48 added.
            PanelHeader.show(onHeaderAction, ComposeSupport.padding(Modifier, 16), composer, ((changedFlags shr 3) and 14) or 48, 0)
            // The default color is boxed so that composer.changed can compare it in the same way
            // as the nullable selected color.
            val defaultColorBoxed: Int? = defaultColor
            val changedHigh = changedFlags1
            // The color is recomputed only when the selected or the default color changes.
            composer.startReplaceableGroup(511388516)
            val selectedChanged = composer.changed(selectedColor)
            val anyChanged = composer.changed(defaultColorBoxed) or selectedChanged
            var remembered = composer.rememberedValue()
            // The Empty check also builds the holder on the first composition, when nothing has
            // been remembered yet. A null selected color falls back to the default color.
            if (anyChanged || remembered === Composer.Empty) {
                val colorHolder = ColorHolder(RuntimeHelpers.colorOf(selectedColor ?: defaultColor))
                composer.updateRememberedValue(colorHolder)
                remembered = colorHolder
            }
            composer.endReplaceableGroup()
            val color = (remembered as ColorHolder).value
            // The wide panel is used only when the layout is wide and not compact. A layout that
            // is both wide and compact gets the compact panel.
            if (layoutState.isWide && !layoutState.isCompact) {
                composer.startReplaceableGroup(1309955031)
                // The packed flags move bits of changedFlags1 into the panel's parameter slots.
                // For example, (changedHigh shr 3) and 14 takes bits 4 to 6 and places them at
                // bits 1 to 3, and 32768 is always set.
                WideToolPanel.show(toolState, color, selectedColor, defaultColor, colors, toolConfig, layoutState, onToolStateChange, onColorSelect, onWidthSelect, onOpacitySelect, onPrimaryClick, onSecondaryClick, onHeaderAction, SizeModifiers.fillWidth(LayoutModifiers.weighted(Modifier)), composer, ((changedHigh shr 3) and 14) or 32768 or ((changedHigh shr 3) and 896) or ((changedHigh shl 3) and 7168) or ((changedHigh shl 6) and 29360128) or ((changedHigh shl 6) and 234881024) or ((changedHigh shl 6) and 1879048192), (((changedHigh shr 24) and 112) or ((changedHigh shr 24) and 14)) or ((changedFlags shl 6) and 896) or ((changedFlags shl 6) and 7168), 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1309956072)
                // The compact branch has its own group key but the same arguments and flag packing
                // as the wide branch, so switching branches replaces the panel's slots instead of
                // reusing them.
                CompactToolPanel.show(toolState, color, selectedColor, defaultColor, colors, toolConfig, layoutState, onToolStateChange, onColorSelect, onWidthSelect, onOpacitySelect, onPrimaryClick, onSecondaryClick, onHeaderAction, SizeModifiers.fillWidth(LayoutModifiers.weighted(Modifier)), composer, ((changedHigh shr 3) and 14) or 32768 or ((changedHigh shr 3) and 896) or ((changedHigh shl 3) and 7168) or ((changedHigh shl 6) and 29360128) or ((changedHigh shl 6) and 234881024) or ((changedHigh shl 6) and 1879048192), (((changedHigh shr 24) and 112) or ((changedHigh shr 24) and 14)) or ((changedFlags shl 6) and 896) or ((changedFlags shl 6) and 7168), 0)
                composer.endReplaceableGroup()
            }
            // This ends the layout node begun with startReusableNode, after the header and the
            // chosen panel have been emitted into it.
            ComposeGroups.endLayoutNode(composer)
        }
    }
}
