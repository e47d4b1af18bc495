package unnamed

/**
 * Three states instead of a Boolean, so an unset choice differs from an explicit off.
 */
enum class SecureMode {
    Inherit,    // 继承默认值
    SecureOn,   // 开启安全模式
    SecureOff   // 关闭安全模式
}
