/*
 * Holds a shared LOCK object and checkIndex, which throws unless 0 <= i < i2, so i2 <= 0 rejects
 * every index.
 */
package unnamed

object Preconditions {

    @JvmField
    val LOCK = Any()

    @JvmStatic
    fun checkIndex(i: Int, i2: Int) {
        if (i in 0..<i2) {
            return
        }
        throw IndexOutOfBoundsException("index ($i) is out of bound of [0, $i2)")
    }
}
