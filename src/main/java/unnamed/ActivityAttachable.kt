/*
 * Contract for objects that are bound to an Activity and later released.
 */
package unnamed

import android.app.Activity

interface ActivityAttachable {

    fun attach(activity: Activity)

    fun detach()
}
