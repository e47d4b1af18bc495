/*
 * Captures the arguments of a layoutScreen call so the call can be repeated later with the same
 * values.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Runs [layoutScreen] again with the captured arguments when its scope is restarted. */
internal class ContentLambda3(
    val position: Int,
    val changedFlags: Int,
    val insets: ContentInsets,
    val header: (Composer, Int) -> Unit,
    val title: (Composer, Int) -> Unit,
    val actions: (Composer, Int) -> Unit,
    val footer: (Composer, Int) -> Unit,
    val content: (ContentPadding, Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the composer it receives but ignores its changed argument, passing the captured
        // flags with the lowest bit set; the arguments follow layoutScreen's order, not the
        // constructor's.
        layoutScreen(position, header, content, title, actions, insets, footer, composer, changedFlags or 1)
    }
}
