/*
 * Turns content-change callbacks, delivered on the given handler, into Unit signals on a channel.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.channels.Channel

class ContentChangeObserver constructor(
    channel: Channel<Unit>,
    handler: Handler
) : ContentObserver(handler) {

    @JvmField
    val changes: Channel<Unit> = channel

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // trySend never suspends, and its result is ignored.
        changes.trySend(Unit)
    }
}
