package unnamed

import android.app.Activity

/**
 * Called once from the home activity's onCreate with the activity. Nothing in the project says what
 * it does; it stands here so the call compiles and does nothing.
 */
class ByteRun(activity: Activity)
