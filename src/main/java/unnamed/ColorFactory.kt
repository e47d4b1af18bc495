/*
 * Supplies Color2.Default as the fallback value for the content color composition local.
 */
package unnamed

internal object ColorFactory : () -> Color2 {
    override fun invoke(): Color2 {
        return Color2.Default
    }
}
