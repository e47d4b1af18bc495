package unnamed

/**
 * RenderHelper's default role: a plain key-value store.
 */
class EntryStore : HashMap<Any?, Any?>()
