/*
 * On stop, unregisters the holder from the default EventBus, and only if it is currently
 * registered.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

class ListenerUnregistrar(
    val listener: ListenerHolder
) : StopListener {
    override fun onStop() {
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener)
        }
    }
}
