/*
 * Holds one value as a chain of state records whose head is kept in head. Reads go through
 * readable, and writes go through a writable record taken under the lock. A write is skipped when
 * the policy finds the new value equivalent to the current one, and otherwise ends with a write
 * notification. When records are merged, the current record is kept if its value is equivalent to
 * the applied one; otherwise the policy's merge is called and null is returned.
 */
package unnamed

open class PolicyStateHolder<T>(value: T, policy: StateRecordPolicy<T>) : StateRecordOwner, StateHolderBase<T> {
    val policy: StateRecordPolicy<T> = policy
    var head: StateRecord<T>

    class StateRecord<T>(value: T) : StateRecordBase() {
        override fun assign(value: StateRecordBase) {
            this.value = (value as StateRecord<T>).value
        }

        override fun create(): StateRecordBase = StateRecord(value)

        var value: T = value
    }

    init {
        head = StateRecord(value = value)
    }

    final override val value: T
        get() = readable(head, this).value

    final override fun component(): StateRecordPolicy<T> = policy

    final override fun prependStateRecord(value: StateRecordBase) {
        // The incoming record must be a StateRecord<T>; any other record type fails this cast.
        head = value as StateRecord<T>
    }
    final override fun firstStateRecord(): StateRecordBase = head

    final override fun set(value: T) {
        val current = currentRecord(head) as StateRecord<T>
        // Comparing against the current record first means that setting an equivalent value makes
        // no writable record and sends no notification.
        if (!policy.equivalent(current.value, value)) {
            val h = head
            // Only the record lookup and the assignment happen under the lock. The snapshot is
            // returned so that it can be notified outside the lock.
            val snapshot = synchronized(lock) {
                val currentSnap = currentSnapshot()
                val writableRecord = writableRecord(h, this, currentSnap, current) as StateRecord<T>
                writableRecord.value = value
                currentSnap
            }
            notifyWrite(snapshot, this)
        }
    }

    final override fun mergeRecords(previous: StateRecordBase, current: StateRecordBase, applied: StateRecordBase): StateRecordBase? {
        // The previous record is cast but not read; only the current and applied values decide the
        // result.
        previous as StateRecord<T>
        val value = (current as StateRecord<T>).value
        val value2 = (applied as StateRecord<T>).value
        val policy = policy
        // Equivalent values keep the current record. Different values call policy.merge, and null
        // is returned whatever that call does.
        if (!policy.equivalent(value, value2)) {
            policy.merge()
            return null
        }
        return current
    }
    final override fun toString(): String =
        "MutableState(value=" + (currentRecord(head) as StateRecord<T>).value + ")@" + hashCode()
}
