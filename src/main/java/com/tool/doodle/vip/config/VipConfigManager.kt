package com.tool.doodle.vip.config

/** The VIP page's banner and free-member-activity configuration. Nothing in the tree loads one, so it stays empty. */
data class VipConfig(val banner: BannerConfig? = null, val freeMemberAct: Boolean = false)

data class BannerConfig(val id: String, val text: String, val enabled: Boolean, val visible: Boolean)

object VipConfigManager {
    private var config = VipConfig()
    private val listeners = mutableListOf<(VipConfig) -> Unit>()

    fun getBannerConfig(): BannerConfig? = config.banner

    fun isFreeMemberActEnabled(): Boolean = config.freeMemberAct

    fun addConfigChangeListener(listener: (VipConfig) -> Unit) {
        listeners.add(listener)
    }

    fun removeConfigChangeListener(listener: (VipConfig) -> Unit) {
        listeners.remove(listener)
    }
}
