/*
 * Defers a call: invoking runs the consumer on the board captured at construction.
 */
package unnamed

class BoundConsumerAction(
    private val consumer: (Board) -> Unit,
    private val board: Board
) : () -> Unit {
    override fun invoke() {
        consumer(board)
    }
}
