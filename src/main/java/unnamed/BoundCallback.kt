/*
 * Holds a page callback with its request so that calling it with no arguments runs the callback on
 * that request.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class BoundCallback(val callback: (PageInfo) -> Unit, val pageRequest: PageInfo ) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { callback(pageRequest) }
}
