/*
 * Returns the holder's current EffectDispatcher on each call, throwing when none is attached.
 */
package unnamed

internal class AttachedEffectDispatcherGetter(private val holder: EffectDispatcherHolder) :
    () -> EffectDispatcher {

    override fun invoke(): EffectDispatcher = holder.value
        ?: error("EffectDispatcher not attached")

}
