package unnamed

// Restart lambda: re-invokes the composable with its captured arguments.
class ContentLambda(
	val key: Int,
	val tag: String,
	val enabled: Boolean,
	val content: () -> Unit,
	val options: cm1,
	val flags: Int,
	val changed: Int
) : Function2<mw, Int, Unit> {
	override fun invoke(composer: mw, changed: Int) {
		// Forwards the captured flags with bit 0 set, and the stored changed value rather than the
		// parameter.
		OptionRow.OptionRow(key, tag, enabled, content, options, composer, xe2.y0(flags or 1), this.changed)
	}
}
