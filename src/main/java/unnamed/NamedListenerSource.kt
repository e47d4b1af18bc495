/*
 * Declares a nullable label plus registration of a nullable DataWriter listener.
 */
package unnamed

interface NamedListenerSource {
    val label: String?

    fun addListener(listener: DataWriter?)
}
