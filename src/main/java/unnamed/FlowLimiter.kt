package unnamed

class FlowLimiter<T>(upstream: bz2<T>) : lm0<T> {

    val upstream: lm0<T> = upstream

    val limit: Int = 1

    override suspend fun a(collector: mm0<T>) {
        val consumed = s92()
        try {
            upstream.a(ym0(consumed, limit, collector))
        } catch (e: b) {
            // Only the abort raised for this collector ends the flow quietly
            if (e.a !== collector) {
                throw e
            }
        }
    }
}
