package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that represents the name of a coroutine; this variant carries no name.
 */
class NameElement protected constructor() : ContextElement(null) {
    /**
     * A key that should be used for a [NameElement] element in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<NameElement>

    /**
     * Every NameElement equals every other one, since none of them carries a name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameElement) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "CoroutineName(null)"
}
