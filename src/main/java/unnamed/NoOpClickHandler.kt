package unnamed

/** Default layout callback of [ClickableText]; ignores the layout result. */
object NoOpClickHandler : (v43) -> Unit {
  /**
   * Does nothing, so callers that only need clicks can omit onTextLayout.
   */
  override fun invoke(layoutResult: v43) {}
}
