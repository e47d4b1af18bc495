package unnamed

import android.content.Context
import androidx.compose.ui.platform.LocalContext

class CardContentLambda(
    @JvmField val state: DoodleState,
    @JvmField val onSelect: (EditorAction) -> Unit,
    flags: Int,
) : Lambda(3), Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips the whole body only when the changed bits allow it and the composer reports that
        // it may skip.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The same 8f is used both as outer padding and as the gap between children.
            val spacing = 8f
            val modifier = Modifier.padding(spacing).width(220f)
            val arrangement = Arrangement.spacedBy(spacing)
            // Column layout node
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(arrangement, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val factory = ComposeUiNode.Constructor
            val content = materializerOf(modifier)
            // A composer without an Applier aborts composition here, and nothing below runs.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            // The node is created on first insertion and reused on later recompositions. Its
            // measure policy, density and layout direction are then written to it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Helpers.setNodeProperty(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Helpers.setNodeProperty(composer, density, ComposeUiNode.SetDensity)
            Helpers.setNodeProperty(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
            ContentHelpers.materialize(
                0,
                content,
                LayoutHelpers.updateViewConfiguration(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
                composer,
                2058660585
            )
            val pen = state.pen
            PenPreview(pen.size(), pen.color(), pen.palette().selectedIndex, pen.tool.type, composer, 0)
            val size = pen.size()
            // Callbacks are recreated only when onSelect changes
            composer.startReplaceableGroup(1157296644)
            val sizeHandlerStale = composer.changed(onSelect)
            var sizeHandler = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty means nothing has been remembered yet, as on the first composition.
            if (sizeHandlerStale || sizeHandler === empty) {
                sizeHandler = SizeChangedHandler(onSelect)
                composer.updateRememberedValue(sizeHandler)
            }
            composer.endReplaceableGroup()
            ColorButton(size, sizeHandler as (Float) -> Unit, composer, 0)
            val selectedIndex = pen.palette().selectedIndex
            val color = pen.color()
            // This repeats the pattern above, with a separate group so each handler keeps its own
            // remembered slot.
            composer.startReplaceableGroup(1157296644)
            val paletteHandlerStale = composer.changed(onSelect)
            var paletteHandler = composer.rememberedValue()
            if (paletteHandlerStale || paletteHandler === empty) {
                paletteHandler = PaletteChangedHandler(onSelect)
                composer.updateRememberedValue(paletteHandler)
            }
            composer.endReplaceableGroup()
            ColorPalette(selectedIndex, color, paletteHandler as (Int) -> Unit, composer, 0)
            val context: Context = composer.consume(LocalContext)
            val currentColor = pen.color()
            val colors = pen.palette().colors
            composer.startReplaceableGroup(1157296644)
            val swatchHandlerStale = composer.changed(onSelect)
            var swatchHandler = composer.rememberedValue()
            if (swatchHandlerStale || swatchHandler === empty) {
                swatchHandler = SwatchSelectedHandler(onSelect)
                composer.updateRememberedValue(swatchHandler)
            }
            composer.endReplaceableGroup()
            // Unlike the remembered handlers, both swatch actions are rebuilt on every composition
            // from context and onSelect.
            ColorSwatches(
                currentColor,
                colors,
                swatchHandler as (Int) -> Unit,
                SwatchPrimaryAction(context, onSelect),
                SwatchSecondaryAction(context, onSelect),
                composer, 64
            )
            // This closes the node and groups opened for the column, so it must pair with those
            // starts.
            GroupHelpers.endLayout(composer)
        }
    }
}
