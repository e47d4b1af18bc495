/*
 * Holds shared singletons: a HolderReader that returns the holder's provider() result, an action
 * that sets a Provider's flag and then calls invalidateProvider on it, and an action that releases
 * the Provider.
 */
package unnamed

internal object SharedActions {
    internal val invokeAction: HolderReader = object : HolderReader {
        override fun DispatcherHolder.read(): Any? = provider()
    }

    internal val enableAction: (Provider) -> Unit = EnableFlagAction

    internal val releaseAction: (Provider) -> Unit = ReleaseAction

    private object EnableFlagAction : (Provider) -> Unit {
        override fun invoke(it: Provider) {
            it.apply {
                flag = true
                invalidateProvider(this)
            }
        }
    }

    private object ReleaseAction : (Provider) -> Unit {
        override fun invoke(it: Provider) {
            it.release()
        }
    }
}
