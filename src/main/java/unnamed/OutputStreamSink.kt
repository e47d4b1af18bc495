/*
 * Writes byteCount bytes from a yk buffer to an OutputStream one segment at a time. It checks the
 * timeout before each chunk and consumes the written bytes from the buffer.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream

class OutputStreamSink(
    private val outputStream: OutputStream,
    private val timeout: y63,
) : bp2 {

    @Throws(IOException::class)
    override fun write(source: yk, byteCount: Long) {
        wm3.b(source.a, 0L, byteCount)
        var bytesRemaining = byteCount
        while (bytesRemaining > 0) {
            timeout.throwIfReached()
            var head = source.a_5!!
            // Copies at most the unread span of the head segment; for example, a_7=4 and b_5=8
            // with 10 bytes left copies 4, leaving 6.
            val toCopy = minOf(bytesRemaining, (head.b_5 - head.a_7).toLong()).toInt()
            outputStream.write(head.a_5, head.a_7, toCopy)

            head.a_7 += toCopy
            bytesRemaining -= toCopy.toLong()
            source.a -= toCopy.toLong()
            if (head.a_7 == head.b_5) {
                source.a_5 = head.a()
                ri2.a(head)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        outputStream.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        outputStream.close()
    }

    override fun timeout(): y63 = timeout

    override fun toString(): String = "sink($outputStream)"
}
