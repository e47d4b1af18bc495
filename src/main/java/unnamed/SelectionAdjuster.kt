/*
 * Provides strategies that reshape a selection packed into a Long, whose high 32 bits hold one
 * offset, against the text of a TextLayoutResultHolder. coerceRange moves both ends to edges found
 * by a finder, while the word strategy moves one end relative to the previous selection through
 * lineFor and lineBetween. Only clamped and fallback are public in the companion.
 */
package unnamed

interface SelectionAdjuster {
    fun adjust(holder: TextLayoutResultHolder, range: Long, clamp: Boolean, prev: b53?): Long

    companion object {
        private val none: SelectionAdjuster = NoOpAdjuster
        /**
         * Leaves range unchanged unless b53.b(range) holds; then it returns ensureAtLeastOneChar
         * at the high offset, with the reversed flag from b53.f on prev, or false when prev is
         * null.
         */
        val clamped: SelectionAdjuster = object : SelectionAdjuster {
            override fun adjust(holder: TextLayoutResultHolder, range: Long, clamp: Boolean, prev: b53?): Long {
                if (!b53.b(range)) return range
                var reversed: Boolean = (prev != null && b53.f(prev.a_5))
                val l3 = holder.input.text
                return RangeUtils.ensureAtLeastOneChar(
                    l3.plainText, (range shr 32).toInt(), TextIndexes.lastIndex(l3), clamp, reversed
                )
            }
        }
        val fallback: SelectionAdjuster = FallbackAdjuster()
        /**
         * Moves both ends using LineBoundaryLambda over the text, ignoring clamp and prev.
         */
        private val character: SelectionAdjuster =
            object : SelectionAdjuster {
                override fun adjust(
                    holder: TextLayoutResultHolder,
                    range: Long,
                    clamp: Boolean,
                    prev: b53?
                ) = coerceRange(holder, range, LineBoundaryLambda(holder.input.text))
            }
        /**
         * Without prev there is no end to hold, so both ends are moved exactly as fallback does;
         * with prev, only one end moves.
         */
        private val word: SelectionAdjuster =
            object : SelectionAdjuster {
                override fun adjust(
                    holder: TextLayoutResultHolder,
                    range: Long,
                    clamp: Boolean,
                    prev: b53?
                ): Long {
                    if (prev == null) {
                        return coerceRange(
                            holder,
                            range,
                            LineOffsetLambda(holder)
                        )
                    }
                    // Handled like clamped, except that prev is known to be non-null here, so
                    // b53.f on prev always sets the direction.
                    if (b53.b(range)) {
                        val l3 = holder.input.text
                        return RangeUtils.ensureAtLeastOneChar(
                            l3.plainText, (range shr 32).toInt(),
                            TextIndexes.lastIndex(l3), clamp, b53.f(prev.a_5)
                        )
                    }
                    val i1: Int
                    val i0: Int
                    // clamp chooses the moving end: when true the high offset is recomputed
                    // against prev's high offset and b53.c(range) is kept; when false the high
                    // offset is kept and the b53.c end is recomputed against prev's, with the kept
                    // end passed as i2.
                    if (clamp) {
                        i1 = lineFor(
                            holder,
                            (range shr 32).toInt(),
                            (prev.a_5 shr 32).toInt(),
                            b53.c(range),
                            true,
                            b53.f(range)
                        )
                        i0 = b53.c(range)
                    } else {
                        i1 = (range shr 32).toInt()
                        i0 = lineFor(
                            holder,
                            b53.c(range),
                            b53.c(prev.a_5),
                            i1,
                            false,
                            b53.f(range)
                        )
                    }
                    return RangeUtils.packRange(i1, i0)
                }
            }

        /**
         * Passes each end through Bounds.clamp with 0 and TextIndexes.lastIndex, looks up a range
         * for each through wordRangeFinder, and packs one edge of each lookup; b53.f(range)
         * decides whether the start takes b53.c of its lookup and the end the high offset, or the
         * reverse.
         */
        fun coerceRange(
            holder: TextLayoutResultHolder,
            range: Long,
            wordRangeFinder: (Int) -> b53
        ): Long {
            // Empty text leaves no index to look up, so b53.b is returned before any lookup.
            if (holder.input.text.isEmpty()) return b53.b
            val currentStartRange = Bounds.clamp((range shr 32).toInt(), 0, TextIndexes.lastIndex(holder.input.text))
            val startWordRange = wordRangeFinder(currentStartRange)
            val current =
                startWordRange.a_5

            val currentEndRange = Bounds.clamp(b53.c(range), 0, TextIndexes.lastIndex(holder.input.text))
            val endWordRange = wordRangeFinder(currentEndRange)
            val end =
                endWordRange.a_5
            return RangeUtils.packRange(
                (if (b53.f(range)) b53.c(current) else (current shr 32).toInt()),
                (if (b53.f(range)) (end shr 32).toInt() else b53.c(end))
            )
        }
    }
}

private object NoOpAdjuster : SelectionAdjuster {
    override fun adjust(
        holder: TextLayoutResultHolder,
        range: Long,
        clamp: Boolean,
        prev: b53?
    ) = range // No adjustment - returns the range as-is
}

/**
 * Public strategy that moves both ends with LineOffsetLambda(holder), ignoring clamp and prev.
 */
class FallbackAdjuster : SelectionAdjuster {
    override fun adjust(
        holder: TextLayoutResultHolder,
        range: Long,
        clamp: Boolean,
        prev: b53?
    ) = SelectionAdjuster.coerceRange(holder, range, LineOffsetLambda(holder))
}

/**
 * Chooses the offset for the moving end. A -1 at i0 falls back to i1, the previous end. If i0 and
 * i1 lie on different lines, or i1 sits exactly on an edge of its wordBoundary, lineBetween snaps
 * i0 to a word edge; otherwise i0 is returned unchanged.
 */
private fun lineFor(
    holder: TextLayoutResultHolder,
    i0: Int,
    i1: Int,
    i2: Int,
    shouldIncludeEnd: Boolean,
    isRtl: Boolean
): Int {
    if (i0 == -1) {
        return i1
    }
    val f = holder.lineForOffset(i0)
    val i1Line = holder.lineForOffset(i1)
    if (f != i1Line) {
        return lineBetween(holder, i0, f, i2, shouldIncludeEnd, isRtl)
    } else {
        val i1Range = holder.wordBoundary(i1)
        // Example: if wordBoundary(i1) has edges 4 and 9, an i1 of 4 or 9 goes to lineBetween,
        // while an i1 of 6 returns i0.
        if (i1 == (i1Range shr 32).toInt() || i1 == b53.c(
                i1Range
            )
        ) {
            return lineBetween(holder, i0, f, i2, shouldIncludeEnd, isRtl)
        }
        return i0
    }
}

/**
 * Snaps i0 to one edge of its word, keeping each edge on line fLine: an edge that falls on another
 * line is replaced by lineStart or lineEnd of fLine.
 */
private fun lineBetween(
    holder: TextLayoutResultHolder,
    i0: Int,
    fLine: Int,
    i2: Int,
    shouldIncludeEnd: Boolean,
    isRtl: Boolean
): Int {
    val boundary = holder.wordBoundary(i0)
    var startLine = (boundary shr 32).toInt()
    if (holder.lineForOffset(startLine) != fLine) {
        startLine = holder.lineStart(fLine)
    }
    var endLine: Int = if (holder.lineForOffset(b53.c(boundary)) == fLine) {
        b53.c(boundary)
    } else {
        holder.lineEnd(fLine, false)
    }
    // When one edge equals i2, the kept end, the opposite edge is returned so the two ends do not
    // coincide.
    if (startLine == i2) {
        return endLine
    }
    if (endLine == i2) {
        return startLine
    }
    // Ties at the midpoint depend on shouldIncludeEnd xor isRtl. Example: edges 4 and 9 give 6; an
    // i0 of 6 returns 4 when the xor is true, since 6 > 6 fails, and 9 when it is false, since 6
    // >= 6 holds.
    val range = (startLine + endLine) / 2
    return if ((shouldIncludeEnd.xor(isRtl))) (if (i0 > range) endLine else startLine) else (if (i0 >= range) endLine else startLine)
}
