/*
 * Describes a closed range by its start and inclusive end bounds.
 */
package unnamed

public interface ComparableRange<T : Comparable<T>> {

    val start: T

    val endInclusive: T
}
