/*
 * Keeps named EntryHolders in insertion order and shuts them all down at once.
 */
package unnamed

import java.util.LinkedHashMap

class EntryRegistry {
    // 注册表
    val entries = LinkedHashMap<String, EntryHolder>()

    /**
     * For each holder it flags it closed, quietly closes map values and then closeables, each
     * under that collection's own lock, and then closes the holder. Clearing afterward makes a
     * repeat call a no-op.
     */
    fun closeAll() {
        for (li in entries.values) {
            li.isClosed = true

            val map = li.map
            if (map != null) {
                synchronized(map) {
                    for (o in map.values) {
                        EntryHolder.closeQuietly(o)
                    }
                }
            }

            val closeables = li.closeables
            if (closeables != null) {
                synchronized(closeables) {
                    for (closeable in closeables) {
                        EntryHolder.closeQuietly(closeable)
                    }
                }
            }

            li.close()
        }
        entries.clear()
    }
}
