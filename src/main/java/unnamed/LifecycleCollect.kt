/*
 * Turns a ValueFlow into composition state. It remembers a MutableValue seeded with the flow's
 * current value and launches an effect that runs a LifecycleFlowProducer with STARTED as the
 * minimum state. Four groups are opened and four closed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import java.util.Arrays
import kotlin.coroutines.EmptyCoroutineContext

fun ValueFlow.collectAsStateWithLifecycle(composer: Composer): MutableValue {
    composer.startReplaceableGroup(743249048)
    val lifecycleOwner = composer.consume(androidx.compose.ui.platform.d.c_4) as LifecycleProvider
    val minActiveState = Lifecycle.State.STARTED
    val context = EmptyCoroutineContext
    val initialValue = value
    val lifecycle: androidx.lifecycle.i = lifecycleOwner.lifecycle
    composer.startReplaceableGroup(1977777920)
    val keys = arrayOf<Any?>(this, lifecycle, minActiveState, context)
    val producer = LifecycleFlowProducer(lifecycle, minActiveState, context, this, null)
    composer.startReplaceableGroup(490154582)
    composer.startReplaceableGroup(-492369756)
    var remembered = composer.rememberedValue()
    // Only the first composition creates the state, so later values must arrive through the
    // effect, not initialValue.
    if (remembered == Composer.Empty) {
        remembered = SnapshotStates.mutableStateOf(initialValue)
        composer.updateRememberedValue(remembered)
    }
    composer.endReplaceableGroup()
    val state = remembered as MutableValue
    // The effect is keyed on the flow, lifecycle, minimum state and context.
    Effects.launchedEffect(Arrays.copyOf(keys, 4), ProduceStateEffect(producer, state, null), composer)
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    return state
}
