package unnamed

/**
 * 用户状态数据类
 *
 * @param isLogin 是否已登录
 * @param userId 用户ID
 * @param isVip 是否VIP用户
 * @param vipExpireTime VIP过期时间
 * @param userNick 用户昵称
 * @param userAvatar 用户头像
 * @param showVipBadge 是否显示VIP徽章
 */
data class UserState(
    val isLogin: Boolean = false,
    val isVip: Boolean = false,
    val userNick: String = "",
    val userAvatar: String = "",
    val showVipBadge: Boolean = false,
    val userId: String? = null,
    val vipExpireTime: Long? = null
)
