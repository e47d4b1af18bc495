package unnamed

/** Ignores the given string. */
val StringObserver: (String) -> Unit = { }
