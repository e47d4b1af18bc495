/*
 * Builds a scroll modifier for a composition. It gets an overscroll effect and one remembered
 * coroutine scope, then chains semantics, orientation clipping, overscroll, scrollable input
 * handling and a ScrollLayout into a single cm1 driven by state, the anchor, reverse and enabled.
 */
package unnamed

class ScrollBehavior(
    private val state: ScrollStateProvider,
    private val scrollState: ScrollAnchor,
    private val reverse: Boolean,
    private val enabled: Boolean
) : p71<cm1>(3), ComposableFunction<cm1> {

    /**
     * Fixed at true, so orientation resolves to Vertical and the semantics and layout receive a
     * vertical flag.
     */
    private val vertical: Boolean = true
    override fun invoke(modifier: cm1, context: mw, i: Int): cm1 {
        context.n(1478351300)
        val overscrollEffect = OverscrollSupport.rememberEffect(context)
        // Coroutine scope remembered for this composition
        context.n(773894976)
        context.n(-492369756)
        // When q() returns mw.a.a, a new scope is wrapped in a ScopeHolder and passed to j;
        // otherwise the returned value is cast to ScopeHolder and its scope is used.
        var remembered = context.q()
        if (remembered == mw.a.a) {
            val created = CoroutineScopeFactory.createScope(context)
            val holder = ScopeHolder(created)
            context.j(holder)
            remembered = holder
        }
        context.G()
        val scope = (remembered as ScopeHolder).scope
        context.G()
        val base = cm1.a
        val semantics = SemanticsSetter(reverse, vertical, enabled, state, scope)
        val semanticsModifier = ComposeUiKt.semantics(base, false, semantics)
        val orientation = if (vertical) cu1.Vertical else cu1.Horizontal
        val layoutDirection = context.p(CompositionLocals2.layoutDirection) as d81
        // The direction flag starts as the inverse of reverse and flips again only for an Rtl
        // layout with non-vertical orientation, so reverse false on a vertical list gives true.
        var flag1 = !reverse
        if (layoutDirection == d81.Rtl && orientation != cu1.Vertical) {
            flag1 = !flag1
        }
        val interactionSource = state.interactionSource
        val modifier2 = ScrollModifiers.scrollable(
            base, state, orientation, overscrollEffect, enabled, flag1, scrollState, interactionSource
        )
        val layout = ScrollLayout(state, reverse, vertical)
        val r = ComposeUiKt.overscroll(ScrollNestedConnection.clip(semanticsModifier, orientation), overscrollEffect)
            .F(modifier2)
            .F(layout)
        context.G()
        return r
    }
}
