/*
 * Shared predicate that is true for a ViewItem whose isVisible is false.
 */
package unnamed

class IsNotVisibleFilter : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean {
        return !(it as ViewItem).isVisible
    }
    companion object {
        val instance = IsNotVisibleFilter()
    }
}
