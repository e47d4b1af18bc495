package unnamed

/**
 * Card content composable.
 *
 * Lays out a clickable surface with the given shape, color, border and elevation
 * and renders the content inside it.
 *
 * @param modifier The modifier to apply.
 * @param shape The card shape. 卡片形状
 * @param containerColor The container color.
 * @param containerAlpha Combined with the container color to resolve the surface color.
 * @param border The card border. 卡片边框
 * @param tonalElevation Passed to the surface modifier.
 * @param onEvent The interaction source of the clicks.
 * @param enabled Whether the card is enabled. 卡片是否启用/禁用
 * @param onClick The click callback. 卡片点击事件
 * @param content The content to render.
 */
class CardLayoutContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val containerColor: Long,
    private val containerAlpha: Float,
    changed: Int,
    private val border: BorderStroke,
    private val tonalElevation: Float,
    private val onEvent: MutableInteractionSource,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    content: ComposableLambda
) : (Composer, Int) -> Unit {
    private val content: (Composer, Int) -> Unit = content

    // Change flags handed to the content.
    private val contentChanged: Int = 6

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 2 and the composer allows skipping. Otherwise the
        // whole card is rebuilt.
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val marker = ComposeDebug.marker
            // The clickable wraps the surface modifier, which wraps the minimum touch target
            // modifier. Clicks, ripple and role therefore apply over the shaped, colored surface.
            val clickableModifier = Clickables.clickable(
                Surfaces.surface(
                    TouchTargets.minimumTouchTargetSize(modifier),
                    shape,
                    Surfaces.resolveContainerColor(containerColor, containerAlpha, composer),
                    border,
                    tonalElevation
                ),
                onEvent,
                Ripples.rememberRipple(false, 0.0f, 0L, composer, 0, 7),
                enabled,
                Role(0),
                onClick,
                8
            )
            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxLayout.rememberBoxMeasurePolicy(Alignment.TopStart, true, composer)
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read here and then written onto
            // the node below.
            val density = composer.consume(CompositionLocals.LocalDensity) as Density
            val layoutDirection = composer.consume(CompositionLocals.LocalLayoutDirection) as LayoutDirection
            val viewConfiguration = composer.consume(CompositionLocals.LocalViewConfiguration) as ViewConfiguration
            val factory = UiNode.Constructor
            val materialized = LayoutMaterializer.materializerOf(clickableModifier)
            // Creating a node requires a ComposeApplier. Any other applier ends in invalidApplier.
            if (composer.getApplier() !is ComposeApplier) {
                // Throws: nodes can only be created under a compose applier.
                RuntimeHelpers.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting. Otherwise the node already at this
            // position is reused.
            if (composer.getInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Each update writes its value onto the current node through the given setter. These
            // calls must stay between node creation and endNode.
            ComposeHelpers.updateNode(composer, measurePolicy, UiNode.SetMeasurePolicy)
            ComposeHelpers.updateNode(composer, density, UiNode.SetDensity)
            ComposeHelpers.updateNode(composer, layoutDirection, UiNode.SetLayoutDirection)
            NodeContent.beginContent(
                0,
                materialized,
                Updaters.updateViewConfiguration(composer, viewConfiguration, UiNode.SetViewConfiguration, composer),
                composer,
                2058660585,
                -2137368960
            )
            composer.startReplaceableGroup(-126864234)
            // The flags are 6 and 0xe, which gives 6, so the content receives the same change bits
            // every time.
            content(composer, contentChanged and 0xe)
            composer.endReplaceableGroup()
            // End calls must stay in reverse order of the starts. endNode closes the node begun at
            // startReusableNode, and the final ends close the groups opened at the top.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
