/*
 * Measures and places the children of a box, sizing it to the larger of the constraint values and
 * its biggest child, then placing every child through wj.b with the shared alignment. Measuring
 * takes one of three paths: no children, exactly one child, or several. With several, children
 * whose vj data has a_5 set are held back until the other children have fixed the box size. The
 * four mq1 overrides hand intrinsic queries to l0 functions.
 */
package unnamed

class BoxMeasurePolicy(
    val alignment: c4,
    val propagateMinConstraints: Boolean
) : gk1 {
    override fun jk1.a(
        measurables: List<ek1>,
        constraints: Long
    ): hk1 {
        if (measurables.isEmpty()) {
            // With no children the box takes my.j and my.i of the constraints directly and places
            // nothing.
            return R(
                my.j(constraints),
                my.i(constraints),
                emptyMap()
            ) { }
        }
        // When propagateMinConstraints is false, children are measured with the constraints
        // rewritten by my.a, but the box size still starts from the incoming constraints.
        val contentConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            my.a(constraints, 0, 0, 0, 0, 10)
        }
        return when {
            measurables.size == 1 -> {
                val measurable = measurables[0]
                val boxChildData = measurable.q() as? vj
                val placeable: g12
                val boxWidth: Int
                val boxHeight: Int
                // A child without vj data, or with a_5 not true, is measured first and can grow
                // the box: for example my.j giving 0 and a child a_4 of 120 yields a width of 120.
                if (boxChildData?.a_5 != true) {
                    placeable = measurable.u(contentConstraints)
                    boxWidth = maxOf(my.j(constraints), placeable.a_4)
                    boxHeight = maxOf(my.i(constraints), placeable.b_4)
                } else {
                    // A flagged single child never grows the box; it is measured with constraints
                    // built by my.a.c from the same two values the box uses.
                    boxWidth = my.j(constraints)
                    boxHeight = my.i(constraints)
                    placeable = measurable.u(
                        my.a.c(my.j(constraints), my.i(constraints))
                    )
                }
                R(boxWidth, boxHeight, emptyMap()) {
                    wj.b(this, placeable, measurable, this@a.layoutDirection, boxWidth, boxHeight, alignment)
                }
            }
            else -> {
                val placeables = arrayOfNulls<g12>(measurables.size)

                // These start from the constraint values and only grow as each unflagged child is
                // measured, so after the loop they hold the largest value seen.
                var boxMinWidth = my.j(constraints)
                var boxMinHeight = my.i(constraints)
                var hasMatchSizedChild = false

                for (i in measurables.indices) {
                    val measurable = measurables[i]
                    val boxChildData = measurable.q() as? vj
                    if (boxChildData?.a_5 != true) {
                        val placeable = measurable.u(contentConstraints)
                        placeables[i] = placeable
                        boxMinWidth = maxOf(boxMinWidth, placeable.a_4)
                        boxMinHeight = maxOf(boxMinHeight, placeable.b_4)
                    } else {
                        hasMatchSizedChild = true
                    }
                }

                // Children that match the parent size are measured once the box size is known.
                if (hasMatchSizedChild) {
                    // Int.MAX_VALUE is replaced by 0 in the first and third arguments only; the
                    // second and fourth keep the accumulated size as is.
                    val matchParentSizeConstraints = oy.a(
                        if (boxMinWidth != Int.MAX_VALUE) boxMinWidth else 0,
                        boxMinWidth,
                        if (boxMinHeight != Int.MAX_VALUE) boxMinHeight else 0,
                        boxMinHeight
                    )

                    for (i in measurables.indices) {
                        val measurable = measurables[i]
                        val boxChildData = measurable.q() as? vj
                        if (boxChildData?.a_5 == true) {
                            // Each flagged child is measured exactly once, after every unflagged
                            // child, so its constraints see the final box size.
                            placeables[i] = measurable.u(matchParentSizeConstraints)
                        }
                    }
                }

                R(boxMinWidth, boxMinHeight, emptyMap()) {
                    for (i in placeables.indices) {
                        // Every slot is filled by now: unflagged indexes in the first loop,
                        // flagged ones in the second, which runs whenever any flag was seen.
                        val placeable = placeables[i]!!
                        val measurable = measurables[i]
                        wj.b(
                            this,
                            placeable,
                            measurable,
                            this@a.layoutDirection,
                            boxMinWidth,
                            boxMinHeight,
                            alignment
                        )
                    }
                }
            }
        }
    }

    /**
     * Each intrinsic override passes this policy and the receiver to l0; the pairing is b to l0.b,
     * c to l0.d, d to l0.c and e to l0.a.
     */
    override fun mq1.b(
        measurables: List<*>,
        height: Int
    ): Int = l0.b(this@BoxMeasurePolicy, this, measurables, height)

    override fun mq1.c(
        measurables: List<*>,
        height: Int
    ): Int = l0.d(this@BoxMeasurePolicy, this, measurables, height)

    override fun mq1.d(
        measurables: List<*>,
        width: Int
    ): Int = l0.c(this@BoxMeasurePolicy, this, measurables, width)

    override fun mq1.e(
        measurables: List<*>,
        width: Int
    ): Int = l0.a(this@BoxMeasurePolicy, this, measurables, width)
}
