/*
 * Turns a list and a mapper into a function from a numeric index to the mapped item.
 */
package unnamed

class IndexedMapper<T>(val items: List<T>, val mapper: (T) -> Any?) : (Any) -> Any?
{
    override fun invoke(index: Any): Any?
    {
        val position = (index as Number).toInt()
        val item = items[position]
        return mapper(item)
    }
}
