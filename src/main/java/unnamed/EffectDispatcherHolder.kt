package unnamed

/** The home controller's effect dispatcher once StateBridge has attached it; read through AttachedEffectDispatcherGetter. */
class EffectDispatcherHolder {
    var value: EffectDispatcher? = null
}
