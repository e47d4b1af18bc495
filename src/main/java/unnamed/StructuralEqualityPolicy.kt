/*
 * Singleton policy that treats two values as equivalent when == holds, so null matches only null;
 * merge does nothing.
 */
package unnamed

object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun merge() {}

    override fun equivalent(a: Any?, b: Any?): Boolean {
        return a == b
    }

    override fun toString(): String {
        return "StructuralEqualityPolicy"
    }
}
