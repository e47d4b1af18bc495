package unnamed

import android.content.Context

/**
 * Reads the app's package name from a context (RenderHelper's type 6 role).
 */
object ContextInfo {
    @JvmStatic
    fun read(context: Context, unused: Any?): String? = context.packageName
}
