/*
 * An immutable holder of four Long values with value equality. equals compares the fields in
 * order, and hashCode folds their hashes using a multiply-by-31 scheme, so equal instances hash
 * alike.
 */
package unnamed

class FourLongValue(
  val first: Long,
  val second: Long,
  val third: Long,
  val fourth: Long,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FourLongValue) return false
    if (first != other.first) return false
    if (second != other.second) return false
    if (third != other.third) return false
    if (fourth != other.fourth) return false
    return true
  }

  override fun hashCode(): Int {
    // Example: fields 0, 0, 0, 1 give ((0*31+0)*31+0)*31+1 = 1.
    var result = first.hashCode()
    result = 31 * result + second.hashCode()
    result = 31 * result + third.hashCode()
    result = 31 * result + fourth.hashCode()
    return result
  }
}
