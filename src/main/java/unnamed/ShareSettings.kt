/*
 * Share options: no platform by default, background included by default.
 */
package unnamed

data class ShareSettings(
    val platform: SharePlatform? = null,
    val withBackground: Boolean = true,
    val link: String? = null
)
