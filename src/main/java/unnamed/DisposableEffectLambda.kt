/*
 * Ignores its x60 argument and builds a fresh c33 from key and effect.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DisposableEffectLambda(
    @JvmField val key: go1<i42>,
    @JvmField val effect: SuspendingEventHandler
) : Lambda<c33>(1), (x60) -> c33 {
    override fun invoke(scope: x60): c33 = c33(key, effect)
}
