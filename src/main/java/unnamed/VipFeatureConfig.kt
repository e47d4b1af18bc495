package unnamed

/** VIP特性配置类 */
data class VipFeatureConfig(
    val id: String,
    val name: String,
    val description: String,
    val requiresVip: Boolean,
    val enabled: Boolean = true
)
