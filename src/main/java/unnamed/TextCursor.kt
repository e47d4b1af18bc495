/*
 * Reports the cursor's rectangle, in root coordinates, to an active text input session while the
 * field has focus. The rectangle comes from the laid-out character box at the cursor, or from a
 * default single-line box when the text is empty.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.geometry.Rect

internal fun reportCursorAnchor(
    value: TextFieldValue,
    textDelegate: TextDelegate,
    textLayoutResult: TextLayoutResultHolder,
    coordinates: LayoutCoordinates,
    session: TextInputSession,
    hasFocus: Boolean,
    offsetMapping: OffsetMapping
) {
    if(!hasFocus) return
    val offset = offsetMapping.originalToTransformed(value.selection.end)
    // Inside the text the box of the character after the cursor is used; at the end of the text,
    // the last character's box.
    val cursorRect = if (offset < textLayoutResult.layoutInput.text.length) {
        textLayoutResult.getBoundingBox(offset)
    } else if(offset != 0) {
        textLayoutResult.getBoundingBox(offset - 1)
    } else {
        // empty text: use the height of a single line of default text
        val single = computeDefaultTextSize(
            textDelegate.style,
            textDelegate.density,
            textDelegate.fontFamilyResolver,
            emptyTextReplacement,
            1
        )
        Rect(
            left = 0F,
            top = 0F,
            right = 1F,
            bottom = IntSize.height(single).toFloat()
        )
    }
    val layoutCoordinates = coordinates
    val localTopLeft = Offset(cursorRect.left, cursorRect.top)
    // Only the top-left is mapped and width and height are kept; for example local (10,20)-(12,40)
    // in a layout only translated by (100,50) gives (110,70)-(112,90).
    val globalTopLeft = layoutCoordinates.localToRoot(localTopLeft)
    val rect = Rect(
        left = globalTopLeft.x,
        top = globalTopLeft.y,
        right = globalTopLeft.x + (cursorRect.right - cursorRect.left),
        bottom = globalTopLeft.y + (cursorRect.bottom - cursorRect.top),
    )
    if(session.isActive == true) {
        session.inputSession.updateRect(rect)
    }
}
