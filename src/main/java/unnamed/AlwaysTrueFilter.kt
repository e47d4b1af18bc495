/*
 * Predicate over y22 events that accepts every event it receives.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object AlwaysTrueFilter : Lambda<Boolean>(1), (y22) -> Boolean {
    override fun invoke(event: y22) = true
}
