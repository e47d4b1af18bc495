/*
 * Passes a line-break strategy value straight to a StaticLayout.Builder, changing that builder in
 * place.
 */
package unnamed

import android.text.StaticLayout

object StaticLayoutBuilderHelper {

    fun setBreakStrategy(builder: StaticLayout.Builder, strategy: Int) {
        builder.setBreakStrategy(strategy)
    }
}
