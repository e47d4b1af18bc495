package unnamed

class ConditionalContentLambda(
    val content: fn1<Any>,
    val arg: Any
) : p71<Unit>(2), (mw, Int) -> Unit {
    override fun invoke(composer: mw, changed: Int) {
        // Skips while nothing changed and the composer may skip; otherwise composes the content.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.E()
        } else {
            content.invoke(arg, composer, 0)
        }
    }
}
