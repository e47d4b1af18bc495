/*
 * Reports item and page counts, the current page and whether the source is active, and supports
 * invalidation.
 */
package unnamed

interface PageSource {
    val totalItems: Int

    fun invalidate()

    val pageCount: Int

    val currentPage: Int

    val isActive: Boolean
}
