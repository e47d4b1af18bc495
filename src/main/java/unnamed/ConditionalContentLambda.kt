package unnamed

class ConditionalContentLambda(
    val content: fn1<Any>,
    val arg: Any
) : p71<Unit>(2), (mw, Int) -> Unit {
    override fun invoke(composer: mw, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.s()) {
            throw NullPointerException()
        }
        // Reached only when (changed and 0xb) equals 2 and s() is true.
        composer.E()
    }
}
