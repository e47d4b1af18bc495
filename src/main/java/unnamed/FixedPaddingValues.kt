/*
 * Supplies fixed start, top, end and bottom padding as Compose PaddingValues. Start and end are
 * resolved to left and right according to the layout direction.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class FixedPaddingValues(
                private val start: Dp,
                private val top: Dp,
                private val end: Dp,
                private val bottom: Dp
            ) : PaddingValues {
                /**
                 * In right-to-left layouts start sits on the right. For example, start 4.dp and
                 * end 12.dp give a left padding of 12.dp under Rtl.
                 */
                override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = if (layoutDirection == LayoutDirection.Ltr) start else end
                override fun calculateTopPadding(): Dp = top
                override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = if (layoutDirection == LayoutDirection.Ltr) end else start
                override fun calculateBottomPadding(): Dp = bottom

                /**
                 * Equality and the hash both use all four values, so two instances with the same
                 * padding compare equal and hash alike.
                 */
                override fun equals(other: Any?): Boolean = other is FixedPaddingValues && this.start == other.start && this.top == other.top && this.end == other.end && this.bottom == other.bottom
                override fun hashCode(): Int = ((start.hashCode() * 31 + top.hashCode()) * 31 + end.hashCode()) * 31 + bottom.hashCode()
                override fun toString(): String = "PaddingValues(start=${start.toString()}, top=${top.toString()}, end=${end.toString()}, bottom=${bottom.toString()})"
            }
