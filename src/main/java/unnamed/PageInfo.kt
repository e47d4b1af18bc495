/*
 * Value type for one page of a board. equals compares all four fields, checking the integers
 * before the string, and toString prints index, pageNumber, boardId and isCurrent in that order.
 */
package unnamed

class PageInfo(
    val boardId: String,
    val index: Int,
    val pageNumber: Int,
    val isCurrent: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PageInfo) {
            return false
        }
        if (index != other.index) {
            return false
        }
        if (pageNumber != other.pageNumber) {
            return false
        }
        if (boardId != other.boardId) {
            return false
        }
        return isCurrent == other.isCurrent
    }

    override fun hashCode(): Int {
        // For index 2 and pageNumber 3 the second argument is (2 * 31 + 3) * 31 = 2015; isCurrent
        // then adds 1 or 0 to the combined hash.
        val result = OutlinedHelpers.combineHash(boardId, (index * 31 + pageNumber) * 31, 31)
        return result + if (isCurrent) 1 else 0
    }

    override fun toString(): String {
        return StringHelpers.appendClosing(
            StringBuilder("PageInfo(index=").append(index).append(", pageNumber=").append(pageNumber)
                .append(", boardId=").append(boardId).append(", isCurrent="),
            isCurrent,
            ')'
        )
    }
}
