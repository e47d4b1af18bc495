/*
 * Holds one StoredValue; get returns the same value as the property.
 */
package unnamed

class ValueHolder3(override val value: StoredValue) : ValueHolder<StoredValue> {
    fun get(): StoredValue {
        return value
    }
}
