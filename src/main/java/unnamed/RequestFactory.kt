/*
 * A functional interface that builds a LineLayout from an id, an optional span and a list of
 * placeholder items.
 */
package unnamed

public fun interface RequestFactory {
  public fun createRequest(
    id: Int,
    span: Any?,
    placeholders: List<LayoutItem>,
  ): LineLayout
}
