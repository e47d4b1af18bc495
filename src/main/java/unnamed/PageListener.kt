/*
 * Declares five page callbacks, each taking one argument of a different type. Its companion
 * exposes one function object per callback, and each object just forwards (listener, argument) to
 * its callback. Callers can pass these objects wherever a two-argument function is expected
 * instead of writing a lambda. The companion also exposes LayoutNode.nodeConstructor as
 * pageBuilder.
 */
package unnamed

interface PageListener {


    fun onAction(layoutDirection: LayoutDirection)

    fun onSelect(density: Density)

    fun onRefresh(modifier: Modifier)

    fun onSwipe(measurePolicy: MeasurePolicy)

    fun onDismiss(viewConfiguration: ViewConfiguration2)

    companion object {

        val pageBuilder: LayoutNodeConstructor = LayoutNode.nodeConstructor

        val selectHandler = SelectHandler

        val swipeHandler = SwipeHandler

        val actionHandler = ActionHandler

        val refreshHandler = RefreshHandler

        val dismissHandler = DismissHandler

        // Each handler object holds no state, so one instance is shared by every caller, and the
        // vals above return these same singletons.
        object DismissHandler : Function2<PageListener, ViewConfiguration2, Unit> {
            override fun invoke(listener: PageListener, viewConfiguration: ViewConfiguration2) {
                listener.onDismiss(viewConfiguration)
            }
        }

        object RefreshHandler : Function2<PageListener, Modifier, Unit> {
            override fun invoke(listener: PageListener, modifier: Modifier) {
                listener.onRefresh(modifier)
            }
        }

        object ActionHandler : Function2<PageListener, LayoutDirection, Unit> {
            override fun invoke(listener: PageListener, layoutDirection: LayoutDirection) {
                listener.onAction(layoutDirection)
            }
        }

        object SwipeHandler : Function2<PageListener, MeasurePolicy, Unit> {
            override fun invoke(listener: PageListener, measurePolicy: MeasurePolicy) {
                listener.onSwipe(measurePolicy)
            }
        }

        object SelectHandler : Function2<PageListener, Density, Unit> {
            override fun invoke(listener: PageListener, density: Density) {
                listener.onSelect(density)
            }
        }

    }

}
