package unnamed

/** A reusable no-op callback. */
val NoOpAction2:()->Unit={}
