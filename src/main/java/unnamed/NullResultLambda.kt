package unnamed

/**
 * A lambda that ignores its argument and always returns `null`.
 */
val NullRenderCallback: (Any?) -> Any? = {
    null
}
