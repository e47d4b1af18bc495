/*
 * Turns a non-empty string into its SHA-256 digest written as lowercase hex.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Sha256Hasher {

    /**
     * 计算 SHA-256 哈希值并返回十六进制字符串
     *
     * @param input 要计算哈希的输入字符串
     * @return 十六进制小写字符串表示
     */
    fun sha256Hex(input: String): String {
        // Empty input throws IllegalArgumentException before any hashing.
        require(input.isNotEmpty()) { "Input string cannot be empty" }

        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hashBytes = digest.digest(input.toByteArray())
            // Each byte becomes two hex digits, with negatives read unsigned, so byte 10 gives 0a
            // and -1 gives ff; 32 digest bytes give 64 characters.
            hashBytes.joinToString("") { byte -> "%02x".format(byte) }
        } catch (e: NoSuchAlgorithmException) {
            // A missing algorithm is rethrown unchecked with the original as its cause.
            throw IllegalStateException("SHA-256 algorithm not available", e)
        }
    }
}
