package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed metadata of legacy files by path, valid while the file's modification time is unchanged.
 */
public final class DoodleCache {
    private static final ConcurrentHashMap<String, Object[]> entries = new ConcurrentHashMap<>();

    public static PageMetadata get(String path, long modified) {
        Object[] entry = entries.get(path);
        return entry != null && (Long) entry[0] == modified ? (PageMetadata) entry[1] : null;
    }

    public static void put(String path, long modified, PageMetadata metadata) {
        entries.put(path, new Object[]{modified, metadata});
    }

    public static void remove(String path) {
        entries.remove(path);
    }
}
