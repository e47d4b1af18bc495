package unnamed

/**
 * Stateless no-op callback; one shared instance serves every caller.
 */
public object UnitProvider : () -> Unit {
  override fun invoke() = Unit
}
