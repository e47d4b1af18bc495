/*
 * Collects fixed fallbacks used by paged layouts. Each value is built once when the object
 * initializes and is then shared, and the two anonymous objects answer the PagerLayoutInfo and
 * Density interfaces with constant values. rememberState must run during composition, because it
 * opens and closes replaceable groups on the given composer and pairs a remembered factory with
 * rememberSaveable.
 */
package unnamed

/**
 * Defaults for paged layouts: a zero alignment, a position threshold, an empty layout info,
 * a density with all scales at 1 and a remembered [PagerState].
 */
internal object LayoutDefaults {
    /**
     * Delegates to ZeroFloatLambda, so any density and any sizes yield an offset of 0.
     */
    val zeroAlignment: (Density, Float, Float) -> Float = ZeroFloatLambda
    val positionThreshold: Float = 56f
    /**
     * Describes a layout with no pages: zero count, page size, spacing and viewport, and no
     * visible pages.
     */
    val emptyLayoutInfo: PagerLayoutInfo = object : PagerLayoutInfo {
        override fun pagesCount(): Int {
            return 0
        }

        override fun visiblePagesInfo(): List<PageInfo> {
            return emptyList()
        }

        override fun viewportSize(): Long {
            return 0
        }

        override fun pageSize(): Int {
            return 0
        }

        override fun orientation(): Orientation {
            return Orientation.Vertical
        }

        override fun pageSpacing(): Int {
            return 0
        }
    }
    /**
     * With a scale of 1, dp and px values are equal, so dpToPx(12f) gives 12f and intToDp(5) gives
     * 5f. Text-unit and size conversions delegate to DensityDefaults and pass this object, so they
     * use the same unit scales.
     */
    val unitDensity: Density = object : Density {
        @Override
        override fun textUnitToPx(value: Long): Float {
            return DensityDefaults.textUnitToPx(value, this)
        }

        @Override
        override fun roundTextUnitToPx(value: Long): Int {
            // Rounds the px value from textUnitToPx to the nearest integer.
            return Rounding.roundToInt(textUnitToPx(value))
        }

        @Override
        override fun dpToPx(value: Float): Float {
            return 1.0f * value
        }

        @Override
        override fun intToDp(value: Int): Float {
            return value / 1.0f
        }

        @Override
        override fun sizeToDpSize(value: Long): Long {
            return DensityDefaults.sizeToDpSize(value, this)
        }

        @Override
        override fun density(): Float {
            return 1.0f
        }

        @Override
        override fun dpSizeToSize(value: Long): Long {
            return DensityDefaults.dpSizeToSize(value, this)
        }

        @Override
        override fun roundDpToPx(value: Float): Int {
            return DensityDefaults.roundDpToPx(value, this)
        }

        @Override
        override fun floatToDp(value: Float): Float {
            return value / 1.0f
        }

        @Override
        override fun fontScale(): Float {
            return 1.0f
        }
    }

    /**
     * Remembers a saveable [PagerState] that starts at page 0 with no offset.
     */
    fun rememberState(composer: Composer, changed: Int): PagerState {
        composer.startReplaceableGroup(144687223)
        val marker = ComposeDebug.marker
        val inputs = arrayOfNulls<Any>(0)
        val saver = PagerState.saver
        val initialPage: Int = 0
        val initialOffset: Float = 0.0f
        composer.startReplaceableGroup(511388516)
        // The factory is rebuilt when either constant key reports a change, or when nothing has
        // been remembered yet.
        val invalid = composer.changed(initialPage) or composer.changed(initialOffset)
        var value = composer.rememberedValue()
        if (invalid || value === Composer.Empty) {
            value = PagerStateFactory(0, 0.0f)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceableGroup()
        // The remembered factory supplies the initial value and PagerState.saver handles saving;
        // the result is cast to PagerState.
        val state = ComposeHelpers.rememberSaveable(inputs, saver, value as () -> Any?, composer, 4) as PagerState
        composer.endReplaceableGroup()
        return state
    }
}
