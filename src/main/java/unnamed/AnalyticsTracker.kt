package unnamed

import android.util.Log

/**
 * Records the data layer's events (save, stage, recovery) with their fields to the log.
 */
object AnalyticsTracker {
    private const val TAG = "AnalyticsTracker"

    fun track(event: String, vararg fields: Pair<String, Any?>) {
        Log.d(TAG, fields.joinToString(prefix = "$event ", separator = " ") { "${it.first}=${it.second}" })
    }

    fun logEvent(event: String, vararg fields: Pair<String, Any?>) = track(event, *fields)
}
