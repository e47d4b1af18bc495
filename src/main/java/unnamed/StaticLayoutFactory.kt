/*
 * Builds an Android StaticLayout from a parameter bundle. Each setting is handed to the Builder
 * through a helper, and break strategy, include padding and the TIRAMISU options are added only on
 * the platform levels that gate them. checkLayoutFits answers from a feature-flag check first.
 * Otherwise it returns the caller's useBoundsForWidth on P and later, and false below that.
 */
package unnamed

import android.os.Build
import android.text.StaticLayout

class StaticLayoutFactory : StaticLayoutProvider {

    override fun createLayout(params: StaticLayoutParams): StaticLayout {
        val builder = StaticLayout.Builder.obtain(
            params.text,
            params.start,
            params.end,
            params.paint,
            params.width
        )
        BuilderAlignment.apply(builder, params.alignment)
        BuilderTextDirection.apply(builder, params.textDirection)
        BuilderHyphenation.apply(builder, params.hyphenation)
        BuilderEllipsize.apply(builder, params.ellipsize)
        BuilderMaxLines.apply(builder, params.maxLines)
        BuilderLineSpacing.apply(builder, params.lineSpacingExtra, params.lineSpacingMultiplier)
        BuilderHyphenation.applyJustification(builder, params.justification)
        BuilderTextDirectionExtra.apply(builder, params.includeFallbacks)
        BuilderAlignment.applyMargins(builder, params.margins)
        BuilderAlignment.applyFallback(builder, params.fallbackLineSpacing, params.ellipsizedWidth)
        // Each level check is independent, so a newer device gets every option whose minimum level
        // it meets. O enables break strategy, P include padding, and TIRAMISU the bounds-for-width
        // and hyphenation-frequency options.
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.O) {
            StaticLayoutBuilderHelper.setBreakStrategy(builder, params.breakStrategy)
        }
        if (sdkVersion >= Build.VERSION_CODES.P) {
            applyIncludePadding(builder, params.includePadding)
        }
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            StaticLayoutBuilderApi33.apply(builder, params.useBoundsForWidth, params.hyphenationFrequency)
        }
        // build() is called only after every setter, so all settings above are applied to the
        // resulting layout.
        return builder.build()
    }

    override fun checkLayoutFits(layout: StaticLayout, useBoundsForWidth: Boolean): Boolean {
        return when {
            FeatureFlags.isEnabled() -> StaticLayoutBuilderApi33.checkFits(layout)
            // On this path the layout itself is not inspected, and the result is just the
            // passed-in flag.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> useBoundsForWidth
            else -> false
        }
    }
}
