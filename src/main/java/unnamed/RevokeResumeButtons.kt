/*
 * Composes a toolbar row 40 high with a rounded background, holding two icons 20 in size spaced 4
 * apart. The row's layout node is built directly through restart, replaceable and reusable groups
 * on the composer. When the composer can skip, nothing is emitted, and at the end the restart
 * scope gets a block that re-runs this function.
 */
package unnamed

/** Row with the revoke and resume icons, both drawn at reduced opacity. */
fun RevokeResumeButtons(modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
    var modifier = modifier
    val restartComposer = composer.startRestartGroup(540426499)
    // When bit 1 of defaults is set, modifier is replaced by plain Modifier further down.
    val defaultModifier = defaults and 1
    // With changed = 0, defaults = 1 gives dirty = 6; with defaults = 0, an unchanged modifier
    // gives 2 and a changed one gives 4; any bit of 0xE already set keeps changed as it is.
    val dirty = if (defaultModifier != 0) {
        changed or 6
    } else if ((changed and 0xE) == 0) {
        (if (restartComposer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // Dirty 2 gives 2 and 6 also gives 2 here, so both may skip, while 4 gives 0 and forces
    // composition.
    if ((dirty and 0xB) == 2 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        val baseModifier = Modifier
        if (defaultModifier != 0) {
            modifier = baseModifier
        }
        val iconTint = Palette.iconTint
        // Height 40 goes on the caller's modifier first, then the rounded toolbar background, then
        // padding of 12 and 0.
        val rowModifier = ComposeUtils.symmetricPadding(
            ComposeUtils.background(SizeModifiers.height(modifier, 40f), Palette.toolbarBackground, Shapes.rounded()),
            12f,
            0f,
            2
        )
        val arrangement = Arrangement.spacedBy(4f)
        val verticalAlignment = Alignment.centerVertically
        // These group starts must stay paired with group ends before endRestartGroup, since the
        // composer tracks groups as a stack.
        restartComposer.startReplaceableGroup(693286680)
        val measurePolicy = RowLayouts.rowMeasurePolicy(arrangement, verticalAlignment, restartComposer)
        restartComposer.startReplaceableGroup(-1323940314)
        // Ambient density, layout direction and view configuration are read so the node gets the
        // current values.
        val density = restartComposer.consume(CompositionLocals.localDensity)
        val layoutDirection = restartComposer.consume(CompositionLocals.localLayoutDirection)
        val viewConfiguration = restartComposer.consume(CompositionLocals.localViewConfiguration)
        val nodeFactory = ComposeUiNode.nodeFactory
        val materializer = Layouts.materializerOf(rowModifier)
        // Emitting a layout node needs an Applier; otherwise invalidApplier is called before any
        // node is made.
        if (restartComposer.applier !is Applier<*>) {
            ComposeUtils.invalidApplier()
        }
        restartComposer.startReusableNode()
        // While inserting, a fresh node comes from the factory; on recomposition the existing node
        // is reused.
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeFactory)
        } else {
            restartComposer.useNode()
        }
        restartComposer.reusing = false
        // Measure policy, density and layout direction are pushed into the node before its content
        // is materialized.
        Updaters.set(restartComposer, measurePolicy, ComposeUiNode.setMeasurePolicy)
        Updaters.set(restartComposer, density, ComposeUiNode.setDensity)
        Updaters.set(restartComposer, layoutDirection, ComposeUiNode.setLayoutDirection)
        LayoutHelpers.materializeContent(
            0,
            materializer,
            UpdaterHelpers.setAndSkip(restartComposer, viewConfiguration, ComposeUiNode.setViewConfiguration, restartComposer),
            restartComposer,
            2058660585
        )
        // Revoke is emitted before resume, and that order is their order in the row.
        val revokePainter = PainterResources.painterResource(com.tool.doodle.R.drawable.ic_icon_revoke_v3, restartComposer)
        val iconSize = 20f
        IconComponents.Icon(
            revokePainter,
            null,
            androidx.compose.ui.graphics.a.b(SizeModifiers.size(baseModifier, iconSize), 0.0f, 0.0f, 0.4f, null, false, 131067),
            iconTint,
            restartComposer,
            3512,
            0
        )
        IconComponents.Icon(
            PainterResources.painterResource(com.tool.doodle.R.drawable.icon_icon_resume_v3, restartComposer),
            null,
            androidx.compose.ui.graphics.a.b(SizeModifiers.size(baseModifier, iconSize), 0.0f, 0.0f, 0.4f, null, false, 131067),
            iconTint,
            restartComposer,
            3512,
            0
        )
        OutlinedHelpers.endGroups(restartComposer, false, true, false, false)
    }
    // Only when a restart scope comes back is the block set; it reuses the resolved modifier and
    // defaults and passes changed with bit 1 added through updateChangedFlags.
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val currentModifier = modifier
        scope.block = { recomposeComposer: Composer, _: Int ->
            RevokeResumeButtons(currentModifier, recomposeComposer, ComposeUtils.updateChangedFlags(changed or 1), defaults)
        }
    }
}
