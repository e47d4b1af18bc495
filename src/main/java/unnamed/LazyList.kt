package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Lays out the items of [itemProvider] in a subcomposition measured by [measurePolicy].
 *
 * @param itemProvider The object to get data from.
 * @param modifier The modifier to be applied to the layout.
 */
@Composable
fun LazyList(
    itemProvider: LazyListItemProvider,
    modifier: Modifier = Modifier,
    state: LazyListState? = null,
    measurePolicy: LazyListMeasureScope.(Constraints) -> MeasureResult
) {
    // Updated state lets the remembered factory lambda reach the latest itemProvider without
    // rebuilding the factory.
    val itemProviderState = rememberUpdatedState(itemProvider)
    SaveableStateHolderProvider { saveableStateHolder ->
        val itemContentFactory = remember {
            LazyListItemContentFactory(saveableStateHolder) { itemProviderState.value }
        }
        // Remembered so the reuse policy and layout state persist across recompositions.
        val subcomposeLayoutState = remember {
            SubcomposeLayoutState(LazyListItemReusePolicy(itemContentFactory))
        }
        // Prefetching runs only when a state is supplied.
        if (state != null) {
            LazyListPrefetcher(state, itemContentFactory, subcomposeLayoutState)
        }
        // The measure policy is rebuilt only when itemContentFactory or measurePolicy changes.
        SubcomposeLayout(
            state = subcomposeLayoutState,
            modifier = modifier,
            measurePolicy = remember(itemContentFactory, measurePolicy) {
                LazyListMeasurePolicy(itemContentFactory, measurePolicy)
            })
    }
}
