package unnamed

class ValueHolder3(val value: StoredValue) : ValueHolder() {
    /**
     * Always returns the value given at construction because it is a val.
     */
    override fun get(): StoredValue {
        return value
    }
}
