/*
 * Function object that gets the ComposeView for a builder and sets the given lifecycle owner on
 * it.
 */
package unnamed

object LifecycleOwnerSetter : Function2<ComposeViewBuilder, LifecycleHost, Unit> {
    override fun invoke(builder: ComposeViewBuilder, owner: LifecycleHost) {
        ComposeViewUtils.composeViewOf(builder).apply {
            setLifecycleOwner(owner)
        }
    }
}
