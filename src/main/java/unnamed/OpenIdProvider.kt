/*
 * Returns an OAID string, using the cached value while the cache entry's expiry lies in the future
 * and otherwise querying a system content provider and refreshing the cache. Two jq3 checks gate
 * every lookup: the first runs on the current Application, obtained reflectively, and the second
 * on the given context. The class also writes a drawable's byte buffer to a file for cc2 and
 * returns ke0.SOURCE from d. Its companion finds line breaks in text.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.io.File
import java.io.IOException

open class OpenIdProvider : vo3, cc2<at0> {

    constructor()

    constructor(variant: Int)

    /**
     * Reads the OAID from the Meizu OpenID provider, using the cached value while it has not expired.
     */
    final override fun a(context: Context): String? {
        // Obtains the current Application through ActivityThread via reflection.
        val currentApplication: Context? = try {
            // The reflected Method is kept in the shared static t61.a_5, so the lookup runs only
            // once. invoke(null) works because currentApplication is static.
            if (t61.a_5 == null) {
                val method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                t61.a_5 = method
                method.isAccessible = true
            }
            t61.a_5!!.invoke(null) as Context?
        } catch (e: Exception) {
            // Any lookup or invocation failure leaves currentApplication null, and the method then
            // returns null.
            e.toString()
            null
        }

        // Both a missing Application and a false check end the call before the cache or the
        // provider is touched.
        if (currentApplication == null || !jq3.b().c(currentApplication, false)) return null

        val jq = jq3.b()
        val applicationContext = context.applicationContext
        var mOaid: String? = null
        val cacheBean = jq.b
        // A null cacheBean skips everything, and the method returns null.
        if (cacheBean != null) {
            // The cached value is used only while the entry's time field is later than the current
            // epoch milliseconds.
            if (cacheBean.a > System.currentTimeMillis()) {
                mOaid = cacheBean.a_5
            } else if (jq.c(applicationContext, true)) {
                val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
                var cursor: Cursor? = null
                try {
                    // Only the selection arguments are supplied, and they carry cacheBean.b.
                    // Projection, selection and sort order are null.
                    cursor = applicationContext.contentResolver.query(uri, null, null, arrayOf(cacheBean.b), null)
                    if (cursor != null) {
                        val result = jq3.a(cursor)
                        mOaid = result.a
                        // The cache takes the new value and expiry before the status is checked,
                        // so a result whose status is not 1000 is still cached and returned.
                        cacheBean.a_5 = mOaid
                        cacheBean.a = result.a_6
                        if (result.a_5 != 1000) {
                            jq.d(applicationContext)
                            if (!jq.c(applicationContext, false)) {
                                val isSupported = jq.c(applicationContext, true)
                                "not support, forceQuery isSupported: ".plus(isSupported.toString())
                            }
                        }
                    } else if (jq.c(applicationContext, false)) {
                        val isSupported = jq.c(applicationContext, true)
                        "forceQuery isSupported : ".plus(isSupported.toString())
                    }
                } catch (e: Exception) {
                    // Query failures are swallowed, and mOaid keeps whatever was assigned before
                    // the exception, possibly null.
                    e.message
                } finally {
                    // Closing in finally releases the cursor on every path, including after an
                    // exception.
                    cursor?.close()
                }
            }
        }
        return mOaid
    }

    /**
     * The options argument is ignored, and ke0.SOURCE is always returned.
     */
    final override fun d(options: bu1): ke0 = ke0.SOURCE

    /**
     * Writes the drawable's buffer to [file]; returns false when writing fails.
     */
    final override fun a(data: ub2<at0>, file: File, options: bu1): Boolean {
        val drawable = data.get()
        var written = false
        try {
            // asReadOnlyBuffer gives bm.b its own position and limit, so the write leaves the
            // source buffer's position and limit unchanged.
            bm.b(drawable.a_8.a.a_13.f().asReadOnlyBuffer(), file)
            // written turns true only after bm.b returns. An IOException leaves it false, while
            // other exceptions propagate to the caller.
            written = true
        } catch (e: IOException) {
        }
        return written
    }

    open fun buildPath(first: Float, second: Float, target: em2) {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        var instance: OpenIdProvider? = null

        /**
         * Returns the index of the next '\n' after [index], or the length when there is none.
         */
        @JvmStatic
        fun nextLineBreak(index: Int, sequence: CharSequence): Int {
            val length = sequence.length
            // The search starts one past index, so a '\n' at index itself is skipped. In
            // "ab\ncd\n", index 2 returns 5.
            for (i in index + 1 until length) {
                if (sequence[i] == '\n') {
                    return i
                }
            }
            // When no later break exists, or index + 1 is at or past the end, the length is
            // returned, which is 6 for that string with index 5.
            return sequence.length
        }
    }
}
