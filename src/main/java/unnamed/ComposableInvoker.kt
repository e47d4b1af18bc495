/*
 * Captures a progress button's arguments so a composer can call ProgressButton later.
 */
package unnamed

class ComposableInvoker(
    @JvmField val flags: Int,
    @JvmField val duration: Long,
    @JvmField val onClick: () -> Unit,
    @JvmField val valueProvider: () -> Float,
    @JvmField val enabled: Boolean,
) : Lambda(2), Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored, and flags is passed with bit 1 set.
     */
    override fun invoke(composer: Composer, changed: Int) =
        ProgressButton(flags or 1, duration, composer, onClick, valueProvider, enabled)
}
