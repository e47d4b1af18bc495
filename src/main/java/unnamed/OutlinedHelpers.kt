package unnamed

object OutlinedHelpers {
    /** Adds the value's hash to the running hash, then multiplies by the factor. */
    fun combineHash(value: Any?, hash: Int, factor: Int): Int = (hash + (value?.hashCode() ?: 0)) * factor
}
