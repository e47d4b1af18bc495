package unnamed

/**
 * Wraps an owner so that calling it runs refresh and returns Unit.
 */
class RefreshOwnerAction(@JvmField val owner: ViewModelOwner) : Function0<Any?> {
    override fun invoke(): Any? {
        owner.refresh()
        return Unit
    }
}
