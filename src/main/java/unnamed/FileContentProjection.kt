/*
 * Holds a data path and drawing data as a value compared by content.
 */
package unnamed

data class FileContentProjection(
    val dataPath: String,
    val drawingData: String
)
