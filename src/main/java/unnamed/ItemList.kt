/*
 * Wraps a read-only list of ListItem values in one class.
 */
package unnamed

class ItemList(public val items: List<ListItem>)
