/*
 * Measures a text field by laying out its text through the state's textDelegate and sizing the
 * node to that result. When the result changes, it stores a proxy on textState, clears
 * layoutStale, calls onTextLayout and then notifyFocusedRect. It also records a minimum height for
 * single-line mode and reports the first and last baselines. The node places no children.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Measure policy of a text field: lays out its text and reports the text's baselines.
 */
class TextLayoutMeasurePolicy(
    private val textState: TextFieldState,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val textStyle: TextFieldValue,
    private val fontResolver: OffsetMapping,
    private val density: Density,
    private val singleLineMode: Int,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {

        // read the previous result without observing it
        val currentLayoutResult = Snapshot.withoutReadObservation { textState.layoutResult?.value }

        // The previous result must be read without observation because layoutResult is written
        // below. An observed read would make this measure pass run again on its own write.
        val layoutResult2 = textState.textDelegate.layout(
            constraints,
            layoutDirection,
            currentLayoutResult,
        )
        val width = layoutResult2.size.width
        val height = layoutResult2.size.height

        // Comparing with the previous result keeps the callbacks and the focused-rect update from
        // firing when a pass produces the same layout.
        if (currentLayoutResult != layoutResult2) {
            textState.layoutResult = TextLayoutResultProxy(layoutResult2)

            // clear remembered layout status
            textState.layoutStale = false

            // notify field on latest layout result
            onTextLayout(layoutResult2)

            notifyFocusedRect(textState, textStyle, fontResolver)
        }

        // single-line field: the minimum height is the bottom of the first line
        val singleLineHeight =
            if (singleLineMode == 1) ceil(layoutResult2.getLineBottom(0)).roundToInt() else 0

        // Example: a first-line bottom of 23.4px rounds up to 24px and is converted to dp with the
        // given density. Any singleLineMode other than 1 stores 0dp.
        textState.minHeightForSingleLineField = with(density) { singleLineHeight.toDp() }

        // Baselines are rounded to whole pixels. EmptyLayoutBlock is passed because there are no
        // children to place.
        return layout(
            width,
            height,
            mapOf(
                FirstBaseline to layoutResult2.firstBaseline.roundToInt(),
                LastBaseline to layoutResult2.lastBaseline.roundToInt(),
            ),
            EmptyLayoutBlock,
        )
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int,
    ): Int {
        textState.textDelegate.layoutIntrinsics(layoutDirection)
        // layoutIntrinsics must fill paragraphIntrinsics. If it is still null, the call throws
        // IllegalStateException.
        val intrinsics = textState.textDelegate.paragraphIntrinsics
            ?: throw IllegalStateException("layoutIntrinsics must be called first")
        // The minimum intrinsic width reported is the paragraph's max intrinsic width rounded up,
        // so 120.3 becomes 121.
        return ceil(intrinsics.maxIntrinsicWidth).roundToInt()
    }
}
