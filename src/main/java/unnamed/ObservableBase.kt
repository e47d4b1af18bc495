/*
 * Base class with an enabled flag, an optional listener and a copy-on-write observer list;
 * subclasses implement onDispose.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

abstract class ObservableBase(var enabled: Boolean) {
    var listener: (() -> Unit)? = null

    val callbacks = CopyOnWriteArrayList<Observer>()

    abstract fun onDispose()
}
