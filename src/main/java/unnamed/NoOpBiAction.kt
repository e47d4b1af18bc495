package unnamed

/**
 * Ignores both arguments; use it where no section handler is needed.
 */
object NoOpBiAction : (HomeSection, RectangleBounds) -> Unit { override fun invoke(p1: HomeSection, p2: RectangleBounds) = Unit }
