/*
 * Stateless ChangeSource: all instances are equal, all hash to 0, and toString always reports a
 * null error.
 */
package unnamed

internal class DownloadFailed : ChangeSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DownloadFailed) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "DownloadFailed(error=null)"
}
