/*
 * Measure lambda that reads width and height from the incoming constraints and bundles them with
 * the stored slot lambdas, ids and flags into a wg2 context. It returns p1.R called with that
 * size, an empty map and the context.
 */
package unnamed

internal class SubcomposeMeasureBlock(
    private val measureId: Int,
    private val layoutFlags: Int,
    private val slotTable: gl3,
    private val content: Function2<mw?, Int, Unit>,
    private val header: Function2<mw?, Int, Unit>?,
    private val footer: Function2<mw?, Int, Unit>?,
    private val overlay: Function2<mw?, Int, Unit>?,
    private val composeBody: Function3<mv1, mw?, Int, Unit>?
) :
    Function2<ax2?, my, Any?> {

    override fun invoke(
        p1: ax2?,
        p2: my
    ): Any? {
        // A null receiver fails here with NullPointerException before any measuring.
        val measureScopeScope: ax2 = p1!!
        val constraints = p2.a_5
        val width = my.h(constraints)
        val height = my.g(constraints)

        // The context gets the raw width and height and also a second constraints value that my.a
        // derives from the incoming one.
        val context = wg2(
            measureScopeScope,
            content,
            header,
            footer,
            measureId,
            width,
            slotTable,
            my.a(constraints, 0, 0, 0, 0, 10),
            overlay,
            layoutFlags,
            composeBody,
            height
        )

        return measureScopeScope.R(width, height, emptyMap(), context)
    }
}
