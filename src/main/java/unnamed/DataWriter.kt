/*
 * Closeable sink that writes a bare tag, or a double, string, byte array or long, under an int
 * field number.
 */
package unnamed

import java.io.Closeable

interface DataWriter : Closeable {
    fun writeTag(field: Int)

    fun writeDouble(value: Double, field: Int)

    fun writeString(field: Int, value: String)

    fun writeBytes(field: Int, value: ByteArray)

    fun writeLong(field: Int, value: Long)
}
