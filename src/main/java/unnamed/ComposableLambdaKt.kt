package unnamed

/**
 * Example: number 3 shifts by 10 and number 12 by 7; shl uses only the low five bits of the count.
 */
fun computeSlot(key: Int, number: Int): Int = key shl ((number % 10) * 3 + 1)

/**
 * Returns the lambda stored in the composer's current slot, creating and storing it on first use.
 */
fun rememberComposableLambda(
    composer: mw,
    key: Int,
    block: p71<*>
): cu {
    // Calls to n and G stay paired on every path, so nothing may return between them.
    composer.n(key)
    val slot = composer.q()
    val lambda: cu
    if (slot === mw.a.a) {
        lambda = cu(key, true)
        composer.j(lambda)
    } else {
        lambda = slot as cu
    }
    // Runs on every call, so a reused lambda also receives the latest block.
    lambda.f(block)
    composer.G()
    return lambda
}

fun composableLambda(
    block: p71<*>,
    key: Int,
    tracked: Boolean
): cu = cu(key, tracked).apply { f(block) }

/**
 * A null receiver matches anything, including null; otherwise both sides must be b92.
 */
infix fun z82?.isEquivalentTo(other: z82?): Boolean =
    this == null || (this is b92 && other is b92 &&
        (!(a_9 != null && a_6?.a() == true) || this == other || a_6 == other.a_6))
