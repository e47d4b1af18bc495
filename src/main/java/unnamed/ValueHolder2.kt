package unnamed

/**
 * The holder for a value.
 */
internal interface ValueHolder2<T> : ReadableValue<T> {
    /**
     * Redeclares the inherited read-only value without changing its type.
     */
    override val value: T
}
