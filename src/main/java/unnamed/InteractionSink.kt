package unnamed

/**
 * Wrapper that hands each Interaction to a queue and always returns true.
 *
 * @param sink the queue that will receive the Interaction
 */
class InteractionSink(
    private val sink: EventQueue<InteractionHost.Interaction>
) : (InteractionHost.Interaction) -> Boolean {
    override fun invoke(interaction: InteractionHost.Interaction): Boolean {
        // The tryEmit result is ignored, so true is returned whether or not the queue accepted it.
        sink.tryEmit(interaction)
        return true
    }
}
