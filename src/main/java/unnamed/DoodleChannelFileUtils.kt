package unnamed

import android.content.Context
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the distribution channel that packaging writes into the installed APK: a JSON map (keys "channel",
 * "invite", ...) stored as one id-value pair of the APK signing block. An APK without it gives null.
 */
object DoodleChannelFileUtils {
    private const val CHANNEL_BLOCK_ID = 0x71777777

    @JvmStatic
    fun getChannel(context: Context): String? {
        val sourceDir = context.applicationInfo?.sourceDir ?: return null
        return getChannelFromApk(File(sourceDir))?.get("channel")
    }

    @JvmStatic
    fun getChannelFromApk(apk: File): Map<String, String>? {
        try {
            RandomAccessFile(apk, "r").use { file ->
                val channel = file.channel
                // End of central directory record, searched from the end past a comment of up to 64 KiB.
                val tailSize = minOf(file.length(), 22L + 0xFFFF).toInt()
                val tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN)
                channel.read(tail, file.length() - tailSize)
                var eocd = tailSize - 22
                while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) eocd--
                if (eocd < 0) return null
                val centralDirOffset = tail.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
                // The signing block ends right before the central directory: its size, then the magic.
                val footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                channel.read(footer, centralDirOffset - 24)
                if (String(footer.array(), 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
                val blockSize = footer.getLong(0)
                val pairs = ByteBuffer.allocate((blockSize - 24).toInt()).order(ByteOrder.LITTLE_ENDIAN)
                channel.read(pairs, centralDirOffset - blockSize)
                pairs.flip()
                while (pairs.remaining() >= 12) {
                    val length = pairs.long.toInt()
                    val id = pairs.int
                    if (id == CHANNEL_BLOCK_ID) {
                        val value = ByteArray(length - 4)
                        pairs.get(value)
                        val type = object : TypeToken<Map<String, String>>() {}.type
                        return JsonUtils.getInstance().gson.fromJson(String(value, Charsets.UTF_8), type)
                    }
                    pairs.position(pairs.position() + length - 4)
                }
                return null
            }
        } catch (e: Exception) {
            return null
        }
    }
}
