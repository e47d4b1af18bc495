/*
 * Implements several unrelated interfaces on one object whose identifier lookup is chosen by mode.
 * It reads a device identifier either from a content provider query or from fp3's shared static
 * state. It also writes byte buffers to files and turns a resource's bytes into a dm. It offers a
 * NaN-checked float rounding helper as well.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer

open class OaidBufferCodec @JvmOverloads constructor(@JvmField val mode: Int = 10) : vo3, le0, hc2, ff1 {

    /**
     * Mode 1 takes the identifier column from the first row, or returns null when the cursor is
     * null or empty; any other mode, including the default 10, uses fp3.
     */
    final override fun a(context: Context): String? = when (mode) {
        1 -> context.contentResolver.query(
            Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid"), null, null, null, null
        )?.use { cursor ->
            if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndex("device_ids_grndid")) else null
        }
        else -> {
            var oaid: String? = null
            fp3.a(context)
            if (fp3.a_11) {
                fp3.a(context)
                if (fp3.a_11) {
                    oaid = fp3.b
                    if (oaid == null) {
                        fp3.b(0, null)
                        if (fp3.a_10 == null) {
                            val appContext = fp3.a
                            fp3.a_10 = zp3(fp3.a_7, 0)
                            // Runs only while fp3.a_10 is null, and the assignment just above
                            // keeps later calls from registering a second observer.
                            appContext.contentResolver.registerContentObserver(
                                Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, fp3.a_10
                            )
                        }
                        oaid = fp3.b
                    }
                }
            }
            oaid
        }
    }

    final override fun b(listener: jf1) {
        listener.b()
    }

    final override fun c(listener: jf1) {}

    final override fun a(data: Any?, file: File, options: bu1): Boolean {
        // A non-ByteBuffer argument throws ClassCastException; only an IOException from the write
        // is turned into false.
        val buffer = data as ByteBuffer
        return try {
            bm.b(buffer, file)
            true
        } catch (e: IOException) {
            false
        }
    }

    final override fun e(resource: ub2, options: bu1): ub2 {
        val byteBuffer = (resource.get() as at0).a_8.a.a_13.f().asReadOnlyBuffer()
        val safeArray = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            bm.b(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        // Reuse the backing array only when it exactly covers the buffer; otherwise copy.
        val bytes = if (safeArray != null && safeArray.a_5 == 0 && safeArray.b == safeArray.a.size) {
            byteBuffer.array()
        } else {
            // Copies from position 0 up to the limit, whatever the buffer's current position is.
            val byteBuffer2 = byteBuffer.asReadOnlyBuffer()
            ByteArray(byteBuffer2.limit()).also { bArr ->
                (byteBuffer2 as Buffer).position(0)
                byteBuffer2.get(bArr)
            }
        }
        return dm(bytes)
    }

    companion object {
        @JvmStatic
        fun Float.roundToInt(): Int {
            require(!isNaN()) { "Cannot round NaN value." }
            // Math.round rounds halves upward: 2.5f gives 3 and -2.5f gives -2.
            return Math.round(this)
        }
    }
}
