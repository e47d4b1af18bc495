/*
 * Holds two float sizes, exposed to Java as static fields through @JvmField.
 */
package unnamed

// ── 尺寸常量 ─────────────────────────────────────
object DimenConstants {
    @JvmField
    val smallSize = 24f
    @JvmField
    val largeSize = 40f
}
