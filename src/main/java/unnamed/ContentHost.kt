/*
 * Declares a host contract for setting composable content, checking validity and pending
 * invalidations, and disposing.
 */
package unnamed
import androidx.compose.runtime.Composable

interface ContentHost {
    fun dispose()
    fun isValid(): Boolean
    fun hasInvalidations(): Boolean
    fun setContent(content: @Composable () -> Unit)
}
