/*
 * Contract for any object that can report a name string.
 */
package unnamed

interface NamedItem {
    fun getName(): String
}
