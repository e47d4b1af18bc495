/*
 * Indication that builds a RippleIndicationInstance from pressed, hovered and focused state. It
 * reads pressed and focused state through tp3. It remembers a hover flag that an effect updates,
 * and it draws an overlay whose strength depends on that state.
 */
package unnamed

object RippleIndication : c11 {
    @Suppress("UNCHECKED_CAST")
    override fun a(interactionSource: k31, composer: mw): d11 {
        // Each n(...) opened here is closed by a G() below, five opens to five closes; changing
        // one side alone unbalances the composer.
        composer.n(1683566979)
        val isPressed = tp3.F(interactionSource, composer, 0)
        composer.n(1206586544)
        composer.n(-492369756)
        // Remembered hover flag, kept up to date by an effect on the interaction source
        var hoveredState = composer.q()
        val empty = mw.a.a
        // mw.a.a marks an empty slot, so the flag is created only on first composition and stored
        // with j.
        if (hoveredState === empty) {
            hoveredState = t61.N0(false)
            composer.j(hoveredState)
        }
        composer.G()
        val isHovered = hoveredState as go1<Boolean>
        composer.n(511388516)
        val hoverChanged = composer.B(interactionSource) or composer.B(isHovered)
        var hoverEffect = composer.q()
        // The effect is rebuilt whenever the interaction source or the hover flag changes.
        if (hoverChanged || hoverEffect === empty) {
            hoverEffect = ky0(interactionSource, isHovered, null)
            composer.j(hoverEffect)
        }
        composer.G()
        kd0.d(interactionSource, hoverEffect as Function2<Any?, Any?, Any?>, composer)
        composer.G()
        val isFocused = tp3.E(interactionSource, composer, 0)
        composer.n(1157296644)
        val sourceChanged = composer.B(interactionSource)
        var instance = composer.q()
        // The instance is rebuilt only when the interaction source changes; the state objects it
        // reads stay the same.
        if (sourceChanged || instance === empty) {
            instance = RippleIndicationInstance(isPressed, isHovered, isFocused)
            composer.j(instance)
        }
        composer.G()
        composer.G()
        return instance as RippleIndicationInstance
    }

    /**
     * Reads its three states at draw time, so draws follow state changes without a rebuild.
     */
    class RippleIndicationInstance(
        isPressed: go1<Boolean>,
        isHovered: go1<Boolean>,
        isFocused: go1<Boolean>
    ) : d11 {
        @JvmField
        val isPressed: ju2<Boolean> = isPressed

        @JvmField
        val isHovered: ju2<Boolean> = isHovered

        @JvmField
        val isFocused: ju2<Boolean> = isFocused

        /**
         * Draws the content with s0(), then an rr.b overlay at 0.3f when pressed, or at 0.1f when
         * hovered or focused. Pressed takes priority over hovered and focused.
         */
        override fun dz.a() {
            s0()
            if (isPressed.value) {
                eb0.j(this, rr.b(rr.b, 0.3f), 0L, b(), 0.0f, 122)
            } else if (isHovered.value || isFocused.value) {
                eb0.j(this, rr.b(rr.b, 0.1f), 0L, b(), 0.0f, 122)
            }
        }
    }
}
