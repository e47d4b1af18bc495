/*
 * Builds a LazyItemProvider on demand by running the current content lambda against a new
 * LazyListBuilder. The collected items and reverse-layout setting are then paired with the items
 * provider and the current lookahead value.
 */
package unnamed

internal class LazyItemProviderFactory(
    public final val contentUpdater: ju2<Function1<ItemsScope, Unit>>,
    public final val itemsProvider: ItemProvider,
    public final val lookaheadState: ju2<d31>,
) : Function0<LazyItemProvider> {
    public override operator fun invoke(): LazyItemProvider {
        val builder = LazyListBuilder()
        (this.contentUpdater.value as Function1<LazyListBuilder, Unit>).invoke(p1 = builder)
        // These are read only after the content lambda has run, so they reflect what it set.
        val reverseLayout = builder.reverseLayout
        val value = this.lookaheadState.value
        val items = builder.items
        val value2 = this.itemsProvider
        return LazyItemProvider(
            itemsSource = items,
            reverseLayout = reverseLayout,
            itemsProvider = value2,
            resolvedSlotSums = value,
        )
    }
}
