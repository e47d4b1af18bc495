/*
 * Sets slider accessibility semantics: it marks the node disabled when not enabled and installs a
 * set-progress action built from the range, steps, threshold and callbacks.
 */
package unnamed

class SemanticsLambda(
    @JvmField val enabled: Boolean,
    @JvmField val progress: ValueRange<Float>,
    @JvmField val steps: Int,
    @JvmField val threshold: Float,
    @JvmField val onValueChange: (Float) -> Unit,
    @JvmField val onFinished: () -> Unit,
) : Lambda(1), (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        if (!enabled) semantics.set(SemanticsProperties.Disabled, Unit)
        val setProgress = SliderProgressSetter(progress, steps, threshold, onValueChange, onFinished)
        // The action is registered with a null label.
        semantics.set(SemanticsActions.SetProgress, AccessibilityAction(null, setProgress))
    }
}
