/*
 * Maps every index to the same key, "colorCell", whatever the index is.
 */
package unnamed

object ColorCellKeyFunction : (Int) -> Any? {
    override fun invoke(index: Int) = "colorCell"
}
