/*
 * Formats a pair as key=value; a null value prints as null.
 */
package unnamed

/** 键值对格式化器 */
object KeyValueFormatter : (Pair<String, Any?>) -> String {
    
    override fun invoke(pair: Pair<String, Any?>): String {
        val (key, value) = pair
        return "$key=$value"
    }
}
