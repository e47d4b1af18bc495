/*
 * Sink that consumes written bytes by skipping them in the source buffer; flush and close do
 * nothing and no timeout applies.
 */
package unnamed

import java.io.EOFException

/**
 * 丢弃所有写入数据的Sink
 */
class EmptySink : DataSink {
    @Throws(EOFException::class)
    override fun write(source: DataBuffer, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() = Unit

    override fun timeout(): IoTimeout {
        return IoTimeout.NONE
    }

    override fun close() = Unit
}
