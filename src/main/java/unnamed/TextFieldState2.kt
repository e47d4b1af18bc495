package unnamed

/**
 * Base cursor and selection movement logic over a text and, when available, its layout.
 */
internal abstract class TextFieldState2<T : TextFieldState2<T>>(
    /** The text to be edited. */
    val text: AnnotatedString,

    /** The initial selection. It does not change afterwards. */
    val inputSelection: TextRange,

    /** The layout of the text, or null if movements that need a layout are not possible. */
    val layoutResult: TextLayoutResultHolder?,

    /** Maps offsets between the original and the transformed text. */
    val offsetMapping: OffsetMappingHolder,

    /**
     * A property to remember the last horizontal position when the cursor moves. When moving the
     * cursor up and down, we need to know not only the position in the text but also the horizontal
     * cursor position to determine the corresponding position on the next/previous line.
     */
    val cachedHorizontalPosition: HorizontalPositionHolder,
) {
    /** The current selection within [inputText]. */
    var selection: TextRange = inputSelection

    /** The text that movements are applied to. */
    val inputText: AnnotatedString = text

    /**
     * Returns the index of the line end at the current [selection].
     *
     * @return offset of the line end in the original text, or null if there is no layout.
     */
    fun getLineEnd(): Int? {
        val layout = layoutResult ?: return null
        // Uses selection.max, so a range selection goes to the end of the line holding its later
        // end. The line is found in transformed offsets and the result is mapped back to the
        // original text.
        val currentLine = layout.getLineForOffset(offsetMapping.originalToTransformed(selection.max))
        val lineEndOffset = layout.getLineEnd(currentLine, visibleEnd = true)
        return offsetMapping.transformedToOriginal(lineEndOffset)
    }

    /**
     * Returns the index of the line start at the current [selection].
     *
     * @return offset of the line start in the original text, or null if there is no layout.
     */
    fun getLineStart(): Int? {
        val layout = layoutResult ?: return null
        // Uses selection.min, the mirror of getLineEnd, so a range goes to the start of its
        // earlier line.
        val currentLine = layout.getLineForOffset(offsetMapping.originalToTransformed(selection.min))
        val lineStartOffset = layout.getLineStart(currentLine)
        return offsetMapping.transformedToOriginal(lineStartOffset)
    }

    /**
     * Returns the end of the next word after the cursor.
     *
     * @return offset of the next word end in the original text, or null if there is no layout.
     */
    fun getNextBoundary(): Int? {
        val layout = layoutResult ?: return null
        var transformedCursor = getTransformedCursor()

        while (true) {
            // Past the end, returns the text length. This also ends the loop, since each pass
            // moves the cursor one step closer to it.
            if (transformedCursor >= text.length) return text.length
            // Clamp to the last character so the boundary lookup stays within the text.
            val currentBoundary =
                layout.getBoundary(transformedCursor.coerceAtMost(inputText.text.lastIndex))
            // A word ending at or before the cursor means the cursor already sits at that word's
            // end. Step forward one character and look again.
            if (currentBoundary.end > transformedCursor) {
                return offsetMapping.transformedToOriginal(currentBoundary.end)
            }
            transformedCursor++
        }
    }

    /**
     * Returns the start of the previous word before the cursor.
     *
     * @return offset of the previous word start in the original text, or null if there is no layout.
     */
    fun getPreviousBoundary(): Int? {
        val layout = layoutResult ?: return null
        var transformedCursor = getTransformedCursor()
        while (true) {
            // At or before 0, returns 0. This also ends the loop, since each pass moves the cursor
            // one step closer to it.
            if (transformedCursor <= 0) return 0
            // Clamp to the last character so the boundary lookup stays within the text.
            val currentBoundary =
                layout.getBoundary(transformedCursor.coerceAtMost(inputText.text.lastIndex))
            // A word starting at or after the cursor means the cursor already sits at its start.
            // Step back one character and look again.
            if (currentBoundary.start < transformedCursor) {
                return offsetMapping.transformedToOriginal(currentBoundary.start)
            }
            transformedCursor--
        }
    }

    /** Whether the paragraph at the cursor is not right-to-left. */
    fun isLtr(): Boolean {
        // With no layout this returns true, so left and right moves fall back to left-to-right
        // behavior.
        return layoutResult?.getParagraphDirection(getTransformedCursor()) != ResolvedTextDirection.Rtl
    }

    /**
     * Returns the offset on the line [amount] lines away from the cursor, keeping the cached
     * horizontal position.
     *
     * @return offset on the target line, 0 above the first line, or the text length below the last.
     */
    fun getOffsetForHorizontal(layout: TextLayoutResultHolder, amount: Int): Int {
        val transformedCursor = getTransformedCursor()
        val line = layout.getLineForOffset(transformedCursor)
        // Set only on the first vertical move after a reset. Later up/down moves reuse the same x,
        // so passing a short line does not lose the column.
        if (cachedHorizontalPosition.value == null) {
            cachedHorizontalPosition.value = layout.getCursorRect(transformedCursor).left
        }
        val targetLine = line + amount
        // Moving above the first line or below the last goes to the very start or end of the text.
        return if (targetLine < 0) {
            0
        } else if (targetLine >= layout.layoutInput.lineCount) {
            inputText.length
        } else {
            // We first find offset by the horizontal and next/previous line; if the horizontal
            // position is past the side of the target line, we use the end of that line.
            val offset = layout.getLineBottom(targetLine) - 1f
            // Not null here, because it is filled in above when it was null.
            val horizontalPosition = cachedHorizontalPosition.value!!
            // && binds before ||. This reads: left-to-right with x at or past the right edge, or
            // right-to-left with x at or before the left edge.
            if (
                isLtr() && horizontalPosition >= layout.getLineRight(targetLine) ||
                    !isLtr() && horizontalPosition <= layout.getLineLeft(targetLine)
            ) {
                offsetMapping.transformedToOriginal(layout.getLineEnd(targetLine, visibleEnd = true))
            } else {
                val position = Offset(horizontalPosition, offset)
                val transformedOffset = layout.getOffsetForPosition(Offset(position.x, position.y))
                offsetMapping.transformedToOriginal(transformedOffset)
            }
        }
    }

    /** Move the cursor left one character */
    fun moveCharLeft() {
        // Every horizontal move clears the cached x, so the next vertical move measures from the
        // new cursor. Empty text leaves the selection unchanged.
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            if (isLtr()) {
                moveToPreviousChar()
            } else {
                moveToNextChar()
            }
        }
    }

    /** Move the cursor left one word */
    fun moveWordLeft() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            if (isLtr()) {
                moveToPreviousWord()
            } else {
                moveToNextWord()
            }
        }
    }

    /** Move the cursor to the next character break */
    fun moveToNextChar() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            val next = findFollowingBreak(selection.end, inputText.text)
            // -1 means there is no following break, and the selection is left as it was.
            if (next == -1) {
                return
            }
            setSelection(next, next)
        }
    }

    /** Move to the end of the paragraph */
    fun moveToParagraphEnd() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            val paragraphEnd = findParagraphEnd(selection.max, inputText.text)
            setSelection(paragraphEnd, paragraphEnd)
        }
    }

    /** Move the cursor to the end of the next word */
    fun moveToNextWord() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            getNextBoundary()?.let { setSelection(it, it) }
        }
    }

    /** Move the cursor to the previous character break */
    fun moveToPreviousChar() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            // -1 means there is no preceding break, and the selection is left as it was.
            val previous = findPrecedingBreak(selection.end, inputText.text)
            if (previous == -1) {
                return
            }
            setSelection(previous, previous)
        }
    }

    /** Move to the start of the paragraph */
    fun moveToParagraphStart() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            // Starts one before the cursor, so a cursor already at a paragraph start moves to the
            // previous paragraph. In "ab\ncd", 4 goes to 3 and 3 goes to 0.
            var index = selection.min - 1
            while (index > 0) {
                if (inputText.text[index - 1] == '\n') {
                    break
                }
                index--
            }

            // The cursor at 0 starts index at -1, which is clamped back to 0.
            setSelection(index.coerceAtLeast(0), index.coerceAtLeast(0))
        }
    }

    /** Move the cursor to the start of the previous word */
    fun moveToPreviousWord() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            getPreviousBoundary()?.let { setSelection(it, it) }
        }
    }

    /** Move the cursor right one character */
    fun moveCharRight() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            if (isLtr()) {
                moveToNextChar()
            } else {
                moveToPreviousChar()
            }
        }
    }

    /** Move the cursor right one word */
    fun moveWordRight() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            if (isLtr()) {
                moveToNextWord()
            } else {
                moveToPreviousWord()
            }
        }
    }

    /** Move to the end of the text */
    fun moveToEnd() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            val length = inputText.text.length
            setSelection(length, length)
        }
    }

    /** Move to the end of the line */
    fun moveToLineEnd() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            getLineEnd()?.let { setSelection(it, it) }
        }
    }

    /** Move to the left side of the line */
    fun moveToLineLeftSide() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            if (isLtr()) {
                moveToLineStart()
            } else {
                moveToLineEnd()
            }
        }
    }

    /** Move to the right side of the line */
    fun moveToLineRightSide() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            if (isLtr()) {
                moveToLineEnd()
            } else {
                moveToLineStart()
            }
        }
    }

    /** Move to the beginning of the line */
    fun moveToLineStart() {
        cachedHorizontalPosition.value = null
        if (inputText.isNotEmpty()) {
            getLineStart()?.let { setSelection(it, it) }
        }
    }

    /** Keeps the start of the initial selection and moves its end to the current cursor. */
    fun extendSelection() {
        if (inputText.isNotEmpty()) {
            // Anchors at the start of the initial selection and follows the moving end. This only
            // works when called after a move, which collapses selection to the new cursor.
            selection = TextRange(inputSelection.start, selection.end)
        }
    }

    /**
     * No range check is made here; callers pass offsets in the original text.
     */
    fun setSelection(start: Int, end: Int) {
        selection = TextRange(start, end)
    }

    /** Returns the selection end in transformed text coordinates. */
    fun getTransformedCursor(): Int {
        // Uses end rather than min or max, so cursor moves follow the moving end of a selection.
        val cursor = selection.end
        return offsetMapping.originalToTransformed(cursor)
    }
}
