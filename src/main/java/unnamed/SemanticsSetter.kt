/*
 * Applies semantics to a ck2 receiver: it builds one oh2 value from state and the enabled flag,
 * then stores it under one of two properties.
 */
package unnamed

internal class SemanticsSetter(
    private val isEnabled:Boolean,
    private val isSelected:Boolean,
    private val isEditable:Boolean,
    private val state: bi2,
    private val callbacks: e10
):(ck2)->Unit{
    override fun invoke(
        semantics: ck2
    ){
        val value = oh2(
            vh2(state),
            wh2(state),
            isEnabled
        )
        // isSelected chooses property o with key zj2.a[7]; otherwise property n with key zj2.a[6]
        // gets the same value.
        if (isSelected) {
            wj2.o.a(
                semantics,
                zj2.a[7],
                value
            )
        } else {
            wj2.n.a(
                semantics,
                zj2.a[6],
                value
            )
        }

        // Only editable instances add the kj2.d entry, built from the callbacks, the selection
        // flag and state.
        if (isEditable) {
            val line_copy = uh2(callbacks, isSelected, state)
            semantics.b(
                kj2.d,
                s0(null,line_copy)
            )

        }
    }
}
