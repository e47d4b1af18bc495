package com.tool.doodle.vip.config

import unnamed.VipPrivilegeConfig

/** The VIP page's banner and free-member-activity configuration. Nothing in the tree loads one, so it stays empty. */
data class VipConfig(
    val banner: BannerConfig? = null,
    val freeMemberAct: Boolean = false,
    /** The privileges the VIP page lists: the member-only features (VipFeature). */
    val privileges: List<VipPrivilegeConfig> = listOf(
        VipPrivilegeConfig("panel", "缩放控制面板", "显示缩放控制面板", true),
        VipPrivilegeConfig("toolbar", "隐藏工具栏", "书写时自动隐藏工具栏", true),
        VipPrivilegeConfig("pages", "多画板", "一个文件保存多个画板", true),
        VipPrivilegeConfig("brush", "多色画笔", "画笔自选颜色", true),
        VipPrivilegeConfig("background", "无背景保存", "保存不带背景的图片", true),
    ),
)

data class BannerConfig(val id: String, val text: String, val enabled: Boolean, val visible: Boolean)

object VipConfigManager {
    private var config = VipConfig()
    private val listeners = mutableListOf<(VipConfig) -> Unit>()

    fun getBannerConfig(): BannerConfig? = config.banner

    fun isFreeMemberActEnabled(): Boolean = config.freeMemberAct

    fun getEnabledPrivileges(): List<VipPrivilegeConfig> = config.privileges.filter { it.enabled }

    /** Hands the configuration to the listeners again (no remote configuration is loaded). */
    fun refresh() {
        listeners.toList().forEach { it(config) }
    }

    fun addConfigChangeListener(listener: (VipConfig) -> Unit) {
        listeners.add(listener)
    }

    fun removeConfigChangeListener(listener: (VipConfig) -> Unit) {
        listeners.remove(listener)
    }
}
