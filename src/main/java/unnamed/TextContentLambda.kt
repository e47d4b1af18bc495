/*
 * Calls SizedText.show again with the captured arguments. Its flags go through updateChangedFlags
 * with bit 1 set, and the incoming changed value is ignored.
 */
package unnamed

internal class TextContentLambda(
    val text: String,
    val size: Int,
    val modifier: Modifier,
    val flags: Int,
    val mask: Int
) : LambdaBase(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        SizedText.show(text, size, modifier, composer, ComposeSupport.updateChangedFlags(flags or 1), mask)
    }
}
