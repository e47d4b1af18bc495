/*
 * Holds two lists of suspended continuations and a ready flag, with a shared lock object that
 * guards reads of the flag.
 */
package unnamed

import kotlin.coroutines.Continuation

class WaiterQueue {

    val lock = Any()

    var isReady: Boolean = true
        get() = synchronized(lock) { field }

    var callbacks: MutableList<Continuation<Unit>> = mutableListOf()

    var pendingCallbacks: MutableList<Continuation<Unit>> = mutableListOf()
}
