/*
 * Binds one Board to an action so it can be invoked without arguments.
 */
package unnamed

class ItemActionLambda(
    val action: (Board) -> Unit,
    val item: Board
) : () -> Unit {
    override fun invoke() = action(item)
}
