package unnamed

/** A request's state on screen: loading, its data once done, or its error. */
data class LoadingState<out T>(
    val isLoading: Boolean = false,
    val data: T? = null,
    val error: String? = null,
)
