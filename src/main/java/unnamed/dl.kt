/*
 * Byte sink contract that also implements WritableByteChannel. Each write-style method returns a
 * dl, so calls can be chained, and e() exposes a yk. M takes an ss2 and returns a Long. Every
 * method except e() declares IOException, and callers written in Java must handle it.
 */
package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel

interface dl : bp2, WritableByteChannel {
    @Throws(IOException::class)
    fun K(): dl

    @Throws(IOException::class)
    fun M(source: ss2): Long

    @Throws(IOException::class)
    fun P(): dl

    @Throws(IOException::class)
    fun U(bytes: ByteArray): dl

    @Throws(IOException::class)
    fun V(value: Int): dl

    @Throws(IOException::class)
    fun X(value: Long): dl

    @Throws(IOException::class)
    fun b0(value: cm): dl

    @Throws(IOException::class)
    fun c0(value: Int): dl

    @Throws(IOException::class)
    fun d0(value: Int): dl

    fun e(): yk

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun g(bytes: ByteArray, offset: Int, byteCount: Int): dl

    @Throws(IOException::class)
    fun u0(string: String): dl

    @Throws(IOException::class)
    fun y(value: Long): dl
}
