/*
 * Holds one pen's settings; custom colors start empty, stabilization at 8.
 */
package unnamed

data class PenConfig(
    val color: Int,
    val size: Float,
    val alpha: Int,
    val customColors: List<Int> = emptyList(),
    val stabilization: Int = 8
)
