/*
 * Contract for saved state: checks values with isSavable, consumes or registers providers by key,
 * and returns saved states per key.
 */
package unnamed

interface StateHolder {
    fun isSavable(value: Any): Boolean
    fun consume(key: String): Any?
    fun registerProvider(key: String, valueProvider: () -> Any?): Registration
    fun getSavedStates(): Map<String, List<Any>>

    interface Registration {
        fun unregister()
    }
}
