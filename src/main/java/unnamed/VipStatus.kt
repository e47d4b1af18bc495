/*
 * Membership state whose defaults describe a non-VIP user with a free-version label; DEFAULT holds
 * that instance.
 */
package unnamed

data class VipStatus(
    val isVip: Boolean = false,
    val hasEnoughTime: Boolean = false,
    val expirationTime: String = "",
    val displayText: String = "免费版"
) {
    companion object {
        @JvmField
        val DEFAULT = VipStatus()
    }
}
