/*
 * Builds a minimal APK tail in memory and checks that DoodleChannelFileUtils reads the channel map
 * from the JSON value of one ID-value pair in the signing block, and returns null for a file with
 * no such structure.
 */
package unnamed

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DoodleChannelFileUtilsTest {
    /** An APK tail: entries, a signing block holding the channel pair, an empty central directory, its end record. */
    private fun apk(json: String): File {
        val value = json.toByteArray()
        // The block size counts the pair's length field, its ID, the value, the trailing size copy
        // and the 16-byte magic; a 30-byte JSON gives 66.
        val blockSize = 8L + 4 + value.size + 8 + 16
        // 16 filler bytes stand in for entries, then the leading 8-byte size, the block and the
        // 22-byte end record.
        val buf = ByteBuffer.allocate(16 + 8 + blockSize.toInt() + 22).order(ByteOrder.LITTLE_ENDIAN)
        buf.position(16)
        // The pair's length covers its 4-byte ID plus the value.
        buf.putLong(blockSize).putLong(4L + value.size).putInt(0x71777777).put(value)
        buf.putLong(blockSize).put("APK Sig Block 42".toByteArray())
        // The block ends where the central directory starts; it holds no entries, so the end
        // record comes straight after.
        val centralDir = buf.position()
        // The end record points at that offset, and the reader finds the signing block just before
        // it.
        buf.putInt(0x06054b50).putInt(0).putShort(0).putShort(0).putInt(0).putInt(centralDir).putShort(0)
        return File.createTempFile("channel", ".apk").apply { writeBytes(buf.array()); deleteOnExit() }
    }

    @Test
    fun readsTheChannelMapFromTheSigningBlock() {
        assertEquals(mapOf("channel" to "huawei", "invite" to "A7"), DoodleChannelFileUtils.getChannelFromApk(apk("""{"channel":"huawei","invite":"A7"}""")))
        // 64 zero bytes have no end record, so the result is null.
        assertNull(DoodleChannelFileUtils.getChannelFromApk(File.createTempFile("plain", ".apk").apply { writeBytes(ByteArray(64)); deleteOnExit() }))
    }
}
