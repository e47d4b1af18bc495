/*
 * Cleanup that removes the page from the editor's owner. The editor must be an EditorRefImpl, or
 * the cast throws.
 */
package unnamed

class PageSaveAction(
    val editor: EditorRef,
    val page: PageRef
) : CleanupAction {
    override fun run() {
        (editor as EditorRefImpl).owner.remove(page)
    }
}
