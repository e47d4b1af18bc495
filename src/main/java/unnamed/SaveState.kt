/*
 * Immutable save status; by default nothing is saving, and saveError and saveSuccess are null.
 */
package unnamed

data class SaveState(
    val isSaving: Boolean = false,
    val saveProgress: String = "",
    val saveError: String? = null,
    val saveSuccess: Boolean? = null
)
