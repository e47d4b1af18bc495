/*
 * Builds single-line BoringLayout instances and checks whether text can use one.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

object BoringLayoutFactory {
    fun createBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment,
        spacingMult: Float,
        spacingAdd: Float,
        metrics: BoringLayout.Metrics,
        includePad: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout = BoringLayout(
        text,
        paint,
        width,
        alignment,
        spacingMult,
        spacingAdd,
        metrics,
        includePad,
        ellipsize,
        ellipsizedWidth
    )


    /**
     * Returns null without measuring when the text direction heuristic reports right-to-left.
     * Otherwise it returns the result of BoringLayout.isBoring, which is itself null when the text
     * does not qualify.
     */
    fun boringMetrics(
        text: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic
    ): BoringLayout.Metrics?
            = if (!textDir.isRtl(text, 0, text.length))
                            /**
                             * Passing null as the metrics argument makes isBoring allocate a fresh
                             * Metrics object instead of reusing one.
                             */
                            BoringLayout.isBoring(text, paint, null)
                        else null

}
